/*
 * Shows NoResultsFragment in a Robolectric MainActivity and checks its texts, theme colours, image
 * tint and the intent each button starts. The controller field is kept so a test can recreate the
 * activity, and the activity field is then reassigned so lookups reach the new instance. Button
 * clicks go through clickAndGetStarted, which runs the main looper before reading the started
 * intent.
 */
package com.velrivel.android.consumer.fragments.noresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.android.consumer.MainActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.utils.Theme;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoResultsFragmentTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();

    /**
     * Arguments pass straight to newInstance: button text, the two texts, the image resource (-1
     * for none), the activity to open and the settings flag. commitNow makes the views available
     * at once.
     */
    private void show(String button1txt, String txt1, String txt2, int resId, Class classname, boolean hassettings) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NoResultsFragment.newInstance(button1txt, txt1, txt2, resId, classname, hassettings))
                .commitNow();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs any work the click posted. getNextStartedActivity is null when
     * nothing was started.
     */
    private Intent clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheGivenTextsAndTintedImageInTheThemeColours() {
        show("Allow location", "No stores nearby", "Turn on location", android.R.drawable.ic_dialog_info, null, true);

        assertEquals("Allow location", text(R.id.button_1));
        assertEquals("No stores nearby", text(R.id.no_results_txt1));
        assertEquals("Turn on location", text(R.id.no_results_txt2));
        // The no_results container's background must be a plain ColorDrawable in the primary
        // colour.
        assertEquals(Theme.primaryColor, ((ColorDrawable) activity.findViewById(R.id.no_results).getBackground()).getColor());
        // MaterialButton tints the fill layer of its own background with the colour.
        RippleDrawable ripple = (RippleDrawable) activity.findViewById(R.id.button_1).getBackground();
        // Reaches the fill layer: layer 0 of the ripple is an inset whose inner layer list holds
        // the shape at index 1.
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        assertEquals(Theme.secondaryColor, ((MaterialShapeDrawable) layers.getDrawable(1)).getTintList().getDefaultColor());
        // The image is tinted white with SRC_ATOP, so only its opaque pixels take the colour.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), ((ImageView) activity.findViewById(R.id.no_results_image)).getColorFilter());
    }

    @Test
    public void keepsItsTextsAndTargetWhenRecreated() {
        show("Allow location", "No stores nearby", null, -1, Activity.class, false);
        // The texts and the target class must survive recreation, so they have to be restored from
        // the fragment's saved state or arguments.
        activity = controller.recreate().get();

        assertEquals("Allow location", text(R.id.button_1));
        assertEquals("No stores nearby", text(R.id.no_results_txt1));
        assertEquals(Activity.class.getName(), clickAndGetStarted(R.id.button_1).getComponent().getClassName());
    }

    @Test
    public void nullOrEmptyTextsKeepTheLayoutsOwnAndNoImageIsShown() {
        // An empty txt1 is treated like null: each text keeps the layout's string, and resId -1
        // leaves the image without a drawable.
        show(null, "", null, -1, null, false);

        assertEquals(activity.getString(R.string.no_results_button_1), text(R.id.button_1));
        assertEquals(activity.getString(R.string.no_results_txt1), text(R.id.no_results_txt1));
        assertEquals(activity.getString(R.string.no_results_txt2), text(R.id.no_results_txt2));
        assertNull(((ImageView) activity.findViewById(R.id.no_results_image)).getDrawable());
    }

    @Test
    public void buttonOneOpensThisAppsSettingsPageBeforeTheGivenActivity() {
        // With hassettings true, the first button opens this package's app-details settings page
        // even though an activity class is given.
        show(null, null, null, -1, Activity.class, true);

        Intent started = clickAndGetStarted(R.id.button_1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void buttonOneOpensTheGivenActivity() {
        show(null, null, null, -1, Activity.class, false);

        assertEquals(Activity.class.getName(), clickAndGetStarted(R.id.button_1).getComponent().getClassName());
    }

    @Test
    public void buttonOneDoesNothingWithoutSettingsOrActivity() {
        show(null, null, null, -1, null, false);

        // With no settings flag and no class, clicking starts nothing.
        assertNull(clickAndGetStarted(R.id.button_1));
    }

    @Test
    public void buttonTwoStartsMainActivity() {
        // The second button starts MainActivity whatever class and settings flag the fragment was
        // given.
        show(null, null, null, -1, Activity.class, true);

        assertEquals(MainActivity.class.getName(), clickAndGetStarted(R.id.button_2).getComponent().getClassName());
    }
}
