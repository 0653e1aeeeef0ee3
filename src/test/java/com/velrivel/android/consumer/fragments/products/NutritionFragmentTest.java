/*
 * Shows NutritionFragment for a parsed Product inside a Robolectric MainActivity and checks the
 * serving header, the main nutrient rows, the extra rows and the warning. Rows are read back as
 * text through row(), which joins each row's name, quantity, unit and visible daily value. One
 * test builds the product from the product.json test resource, and the others use inline JSON to
 * cover missing fields and recreation.
 */
package com.velrivel.android.consumer.fragments.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.android.consumer.MainActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.model.products.Product;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class NutritionFragmentTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();

    private void show(Product product) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NutritionFragment.newInstance(product)).commitNow();
    }

    /**
     * Generic findViewById infers TextView from the return type, so no cast is needed.
     */
    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /** A row's name, quantity, unit and, where shown, daily value. */
    private String row(int list, int index) {
        // Each child of the list is one inflated row layout. The daily value is added only when it
        // is VISIBLE, so "Saturated Fat 3 g" has no trailing space.
        LinearLayout item = (LinearLayout) ((LinearLayout) activity.findViewById(list)).getChildAt(index);
        TextView dvp = item.findViewById(R.id.nutrition_dvp);
        return ((TextView) item.findViewById(R.id.nutrition_name)).getText() + " " + ((TextView) item.findViewById(R.id.nutrition_qty)).getText()
                + " " + ((TextView) item.findViewById(R.id.nutrition_uom)).getText() + (dvp.getVisibility() == View.VISIBLE ? " " + dvp.getText() : "");
    }

    @Test
    public void showsTheNutritionFactsOfTheProduct() {
        // Reads product.json from the test resources on the classpath.
        show(new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/product.json")), Product.class));

        assertEquals("15 Servings per Container", view(R.id.servings_per_container).getText().toString());
        assertEquals("( 2 tbsp (32g) )", view(R.id.serving_size).getText().toString());
        assertEquals("190", view(R.id.calories).getText().toString());

        // The main panel always has 9 fixed rows, and index 3 is Cholesterol.
        assertEquals(9, ((LinearLayout) activity.findViewById(R.id.l_nutrients)).getChildCount());
        assertEquals("Total Fat 16 g 21%", row(R.id.l_nutrients, 0));
        assertEquals("Saturated Fat 3 g", row(R.id.l_nutrients, 1));
        assertEquals("Cholesterol 0 g 0%", row(R.id.l_nutrients, 3));
        assertEquals("Sodium 140 mg 6%", row(R.id.l_nutrients, 4));
        // Row 1 is a sub-row: its name is italic and indented by 30 px on the left.
        TextView subRowName = ((LinearLayout) activity.findViewById(R.id.l_nutrients)).getChildAt(1).findViewById(R.id.nutrition_name);
        assertEquals(Typeface.ITALIC, subRowName.getTypeface().getStyle());
        assertEquals(30, subRowName.getPaddingLeft());

        // Calcium has no daily value, so only iron and vitamin b6 are listed, in the panel's order.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.l_extra_nutrients)).getChildCount());
        assertEquals("Iron 1 mg 4%", row(R.id.l_extra_nutrients, 0));
        assertEquals("Vitamin b6 0 mg 10%", row(R.id.l_extra_nutrients, 1));

        assertEquals(activity.getString(R.string.nutrition_warning), view(R.id.nutrition_warning).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.warning).getVisibility());
        assertEquals("WARNING : Contains peanuts", view(R.id.warning).getText().toString());
    }

    @Test
    public void subRowWithDailyValueKeepsItAndNoWarningsKeepTheWarningHidden() {
        show(new Gson().fromJson("{\"nutritions\":[{\"serving_size\":\"1 cup\",\"calories_per_serving\":80,"
                + "\"fiber_per_serving\":3,\"fiber_dvp_per_serving\":11}]}", Product.class));

        // Without servings per container, the header keeps only its suffix with the leading space.
        assertEquals(" Servings per Container", view(R.id.servings_per_container).getText().toString());
        // Fiber is sub-row 6 and still shows its daily value when the JSON gives one.
        assertEquals("Dietary Fiber 3 g 11%", row(R.id.l_nutrients, 6));
        // None of the extra nutrients has a daily value in this JSON, so that list stays empty.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.l_extra_nutrients)).getChildCount());
        // With no warnings field, the warning view stays GONE.
        assertEquals(View.GONE, view(R.id.warning).getVisibility());
    }

    @Test
    public void keepsTheProductWhenRecreated() {
        show(new Gson().fromJson("{\"nutritions\":[{\"serving_size\":\"1 cup\",\"calories_per_serving\":80}],\"warnings\":\"Contains milk\"}", Product.class));
        // Recreating the activity must keep the product, so its calories and warning still show
        // afterwards.
        activity = controller.recreate().get();

        assertEquals("80", view(R.id.calories).getText().toString());
        assertEquals("WARNING : Contains milk", view(R.id.warning).getText().toString());
    }
}
