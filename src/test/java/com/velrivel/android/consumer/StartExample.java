/*
 * Builds MainActivity in Robolectric, picks one fragment from the product system property, and
 * adds it synchronously to the content view. It then walks the resulting view tree and prints
 * text, so the output follows the layout's visible order.
 */
package com.velrivel.android.consumer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrivel.android.consumer.fragments.noresults.NoResultsFragment;
import com.velrivel.android.consumer.fragments.products.NutritionFragment;
import com.velrivel.android.consumer.model.products.Product;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;

/**
 * Starts the app in Robolectric and prints what its screen shows: the nutrition facts of the
 * product in the JSON file given as -Dproduct=FILE, or the empty-state screen without one.
 * Not a test: run it with mvn test -Dtest=StartExample (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String file = System.getProperty("product");
        // With no product property, every NoResultsFragment argument is null, -1 or false, so the
        // screen keeps its layout's own texts, shows no image and has no button target.
        Fragment screen = file == null
                ? NoResultsFragment.newInstance(null, null, null, -1, null, false)
                : NutritionFragment.newInstance(new Gson().fromJson(new FileReader(file), Product.class));
        // commitNow rather than commit, so the fragment's views exist before print reads them on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Visibility is checked on each view before it is searched, so hiding a group also hides
     * everything inside it. A horizontal LinearLayout becomes one line: its visible TextView
     * children are joined with spaces, and any other children in that row are not searched. For
     * example, a row of "Sodium", "140" and "mg" prints "Sodium 140 mg". Buttons are TextViews and
     * print their label.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child instanceof TextView)
                    row.append(((TextView) child).getText()).append(' ');
            }
            // trim drops the space appended after the last cell and leaves an empty line for a row
            // with no visible text.
            System.out.println(row.toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
