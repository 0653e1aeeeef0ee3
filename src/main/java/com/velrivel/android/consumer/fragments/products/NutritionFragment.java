/*
 * Shows a nutrition facts panel for one product. newInstance stores the product as Gson JSON in
 * the arguments, onCreate parses it back, and onCreateView binds the views and calls
 * prepareViewTheme. That method reads the product's first nutrition JsonObject and fills the
 * serving and calorie lines. It always lists the nine core nutrients, and it lists optional ones
 * only when both their quantity and their daily value are present. The JSON key for each nutrient
 * comes from a string resource template whose "|name|" placeholder is replaced by the nutrient
 * key.
 */
package com.velrivel.android.consumer.fragments.products;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.model.products.Product;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public class NutritionFragment extends Fragment {

    private WeakReference<Context> mContext;

    private View rootView;

    @Bind(R.id.servings_per_container)
    TextView servings_per_container;

    @Bind(R.id.serving_size)
    TextView serving_size;

    @Bind(R.id.calories)
    TextView calories;

    @Bind(R.id.l_nutrients)
    LinearLayout l_nutrients;

    @Bind(R.id.l_extra_nutrients)
    LinearLayout l_extra_nutrients;

    @Bind(R.id.nutrition_warning)
    TextView nutrition_warning;

    private Product product;

    @Bind(R.id.warning)
    TextView warning;

    /**
     * core and corenames are read by the same index in prepareViewTheme, so they must keep the
     * same length and order. Indices 1, 2, 6 and 7 get sub-item styling.
     */
    private String[] core = {"total_fat","saturated_fat","trans_fat","cholesterol","sodium","carbo","fiber","total_sugars","protein"};
    private String[] corenames = {"Total Fat","Saturated Fat","Trans Fat","Cholesterol","Sodium","Total Carbohydrate","Dietary Fiber","Total Sugars","Protein"};

    /**
     * Display names for these entries are derived from the keys themselves rather than from a
     * parallel array.
     */
    private String[] optionalNutrition = {"vitamin_a", "vitamin_c", "calcium", "iron", "vitamin_d", "vitamin_e", "vitamin_k",
            "thiamin", "riboflavin", "niacin", "vitamin_b6", "folate", "vitamin_b12", "biotin",
            "pantothenic_acid", "phosphorus", "iodine", "magnesium", "zinc", "selenium", "copper",
            "manganese", "chromium", "molybdenum", "cloride"};

    public static NutritionFragment newInstance(Product product) {
        NutritionFragment fragment = new NutritionFragment();
        // Kept in the arguments as its JSON, so a fragment that the system recreates has it too.
        Bundle args = new Bundle();
        args.putString("product", new Gson().toJson(product));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Parsed back from the JSON string stored by newInstance, which yields a new Product
        // instance rather than the object that was passed in.
        product = new Gson().fromJson(getArguments().getString("product"), Product.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = new WeakReference<>(getActivity());
        rootView = inflater.inflate(R.layout.fragment_nutrition, container, false);
        ButterKnife.bind(this, rootView);
        prepareViewTheme();
        return rootView;
    }

    public void prepareViewTheme() {

        // Only the first entry is shown. A null first entry leaves the serving lines unchanged and
        // hides both nutrient lists.
        JsonObject nutrition = product.getNutritions().get(0);

        if(nutrition != null){
            // %.0f rounds half up, so 2.5 servings shows "3 Servings per Container"; a missing
            // value shows just " Servings per Container".
            servings_per_container.setText((nutrition.get("servings_per_container")!=null ? String.format("%.0f", nutrition.get("servings_per_container").getAsDouble()):"")+" Servings per Container");
            serving_size.setText("( "+nutrition.get("serving_size").getAsString()+" )");
            calories.setText(String.format("%.0f", nutrition.get("calories_per_serving").getAsDouble()));

        }

        // Cleared first so that a repeated call does not append a second copy of the rows.
        l_nutrients.removeAllViews();

        if(nutrition!=null) {
            nutrition_warning.setText(R.string.nutrition_warning);
            l_nutrients.setVisibility(View.VISIBLE);

            for (int i = 0; i < core.length; i++) {
                LinearLayout newnutrition = (LinearLayout) getLayoutInflater().inflate(R.layout.nutrition_list_item, null);
                TextView nutrition_name = newnutrition.findViewById(R.id.nutrition_name);
                nutrition_name.setText(corenames[i]);
                TextView nutrition_qty = newnutrition.findViewById(R.id.nutrition_qty);
                // With resource template T and key "sodium", per_serving is T with "|name|"
                // replaced by "sodium". A missing value is shown as 0.
                String per_serving = getResources().getString(R.string.nutrition_per_serving).replace("|name|", core[i]);
                nutrition_qty.setText(String.format("%.0f", (nutrition.get(per_serving)!=null)?nutrition.get(per_serving).getAsDouble():0));

                TextView nutrition_uom = newnutrition.findViewById(R.id.nutrition_uom);
                String uom = getResources().getString(R.string.nutrition_uom_per_serving).replace("|name|", core[i]);

                // The unit falls back to "g" when the JSON has none.
                nutrition_uom.setText((nutrition.get(uom)!=null)?nutrition.get(uom).getAsString():"g");

                TextView nutrition_dvp = newnutrition.findViewById(R.id.nutrition_dvp);
                String dvp = getResources().getString(R.string.nutrition_dvp_per_serving).replace("|name|", core[i]);
                Double ddvp = (nutrition.get(dvp)!=null)?nutrition.get(dvp).getAsDouble():0;
                nutrition_dvp.setText(String.format("%.0f", ddvp)+"%");

                // Saturated Fat, Trans Fat, Dietary Fiber and Total Sugars are shown italic and
                // indented by 30 px. Their percentage is hidden when the daily value is 0 or less,
                // and a missing value counts as 0.
                if(i==1||i==2||i==6||i==7){
                    nutrition_name.setTypeface(null,Typeface.ITALIC);
                    nutrition_name.setPadding(30,0,0,0); // left
                    if(ddvp <= 0)
                        nutrition_dvp.setVisibility(View.GONE);
                }

                l_nutrients.addView(newnutrition);
            }
        }else{
            l_nutrients.setVisibility(View.GONE);
        }

        l_extra_nutrients.removeAllViews();

        if(nutrition!=null) {
            l_extra_nutrients.setVisibility(View.VISIBLE);

            for (int i = 0; i < optionalNutrition.length; i++) {
                LinearLayout newnutrition = (LinearLayout) getLayoutInflater().inflate(R.layout.nutrition_list_item, null);
                TextView nutrition_name = newnutrition.findViewById(R.id.nutrition_name);
                nutrition_name.setTypeface(null,Typeface.NORMAL);
                // Underscores become spaces and only the first letter is capitalised, so
                // "vitamin_b12" becomes "Vitamin b12" and "pantothenic_acid" becomes "Pantothenic
                // acid".
                nutrition_name.setText(optionalNutrition[i].replace("_", " ").substring(0, 1).toUpperCase()+optionalNutrition[i].replace("_", " ").substring(1));
                TextView nutrition_qty = newnutrition.findViewById(R.id.nutrition_qty);
                String per_serving = getResources().getString(R.string.nutrition_per_serving).replace("|name|", optionalNutrition[i]);
                nutrition_qty.setText(String.format("%.0f",(nutrition.get(per_serving)!=null)?nutrition.get(per_serving).getAsDouble():0));

                TextView nutrition_uom = newnutrition.findViewById(R.id.nutrition_uom);
                String uom = getResources().getString(R.string.nutrition_uom_per_serving).replace("|name|", optionalNutrition[i]);

                nutrition_uom.setText((nutrition.get(uom)!=null)?nutrition.get(uom).getAsString():"g");

                TextView nutrition_dvp = newnutrition.findViewById(R.id.nutrition_dvp);
                String dvp = getResources().getString(R.string.nutrition_dvp_per_serving).replace("|name|", optionalNutrition[i]);

                Double dvp_value = nutrition.get(dvp)!=null?nutrition.get(dvp).getAsDouble():0;

                // The row is fully filled in before the check below, which may still drop it.
                nutrition_dvp.setText(String.format("%.0f", dvp_value) + "%");

                // Only list optional nutrients that have both a daily value and a quantity
                if(nutrition.get(dvp)==null||nutrition.get(per_serving)==null)
                    continue;

                l_extra_nutrients.addView(newnutrition);
            }
        }else{
            l_extra_nutrients.setVisibility(View.GONE);
        }

        // Without warnings, the warning view keeps its layout visibility and text.
        if(product.getWarnings()!=null) {
            warning.setVisibility(View.VISIBLE);
            warning.setText("WARNING : "+product.getWarnings());
        }
    }


}
