/*
 * Shows an empty-state screen with configurable texts, an optional tinted image and two buttons.
 * newInstance stores the options in the fragment arguments, and onCreate copies them into fields.
 * onCreateView then binds the views and calls prepareViewTheme, which applies theme colours and
 * any texts that were provided. The first button opens this app's system settings page when
 * hassettings is set and otherwise starts the given activity class; the second button always
 * starts MainActivity.
 */
package com.velrivel.android.consumer.fragments.noresults;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivel.android.consumer.MainActivity;
import com.velrivel.android.consumer.R;
import com.velrivel.android.consumer.helper.DataHelper;
import com.velrivel.android.consumer.utils.Theme;
import com.google.android.material.button.MaterialButton;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

public class NoResultsFragment extends Fragment {

    /**
     * Set in onCreateView from the hosting activity. prepareViewTheme and the click handlers read
     * it, so they rely on onCreateView having run first.
     */
    private WeakReference<Context> mContext;

    private View rootView;

    private Class classname;

    @Bind(R.id.button_1)
    MaterialButton button_1;

    @Bind(R.id.button_2)
    MaterialButton button_2;

    @Bind(R.id.no_results_txt1)
    TextView no_results_txt1;

    @Bind(R.id.no_results_txt2)
    TextView no_results_txt2;

    @Bind(R.id.no_results_image)
    ImageView no_results_image;

    @Bind(R.id.no_results)
    LinearLayout no_results;

    private KProgressHUD hud;

    private String button1txt;
    private String txt1;
    private String txt2;
    private boolean hassettings = false;
    /**
     * -1 means no image, in which case prepareViewTheme keeps whatever the layout shows.
     */
    private int resId = -1;

    public static NoResultsFragment newInstance(String button1txt, String txt1, String txt2, int resId,Class classname,boolean hassettings) {
        NoResultsFragment fragment = new NoResultsFragment();
        // Kept in the arguments, so a fragment that the system recreates has them too.
        Bundle args = new Bundle();
        args.putString("button1txt", button1txt);
        args.putString("txt1", txt1);
        args.putString("txt2", txt2);
        args.putInt("resId", resId);
        args.putSerializable("classname", classname);
        args.putBoolean("hassettings", hassettings);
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
        // Requires the arguments written by newInstance; each value is copied into its field
        // before any view is built.
        button1txt = getArguments().getString("button1txt");
        txt1 = getArguments().getString("txt1");
        txt2 = getArguments().getString("txt2");
        resId = getArguments().getInt("resId");
        classname = (Class) getArguments().getSerializable("classname");
        hassettings = getArguments().getBoolean("hassettings");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Theme.hudDismiss(hud);
        // After unbinding, the bound view fields must not be used until onCreateView binds them
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = new WeakReference<>(getActivity());
        rootView = inflater.inflate(R.layout.fragment_no_results, container, false);
        ButterKnife.bind(this, rootView);
        prepareViewTheme(false,false);
        return rootView;
    }

    public void prepareViewTheme(Boolean refresh, Boolean callback) {

        // Colours come from Theme's static fields as they are at the moment the view is built.
        no_results.setBackgroundColor(Theme.primaryColor);
        button_1.setBackgroundColor(Theme.secondaryColor);

        // Null or empty texts leave the layout's own text in place.
        if(!DataHelper.isNullOrEmpty(button1txt)){
            button_1.setText(button1txt);
        }

        if(!DataHelper.isNullOrEmpty(txt1)){
            no_results_txt1.setText(txt1);
        }

        if(!DataHelper.isNullOrEmpty(txt2)){
            no_results_txt2.setText(txt2);
        }

        if(resId!=-1){
            no_results_image.setImageResource(resId);
            // The image is tinted white with SRC_ATOP, which keeps the image's shape and replaces
            // its colours.
            no_results_image.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        }


    }

    public void gotoInstance(){
        // hassettings takes precedence over classname, and with neither set the click does
        // nothing. The settings screen is opened for this app through a "package:" URI built from
        // the activity's package name.
        if(hassettings){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
        else if(classname!=null){
            Intent intent = new Intent(mContext.get(), classname);
            startActivity(intent);
        }
    }

    @OnClick(R.id.button_1)
    public void Button1() {
        gotoInstance();
    }

    @OnClick(R.id.button_2)
    public void Button2() {

        Intent intent = new Intent(mContext.get(), MainActivity.class);
        startActivity(intent);
    }

}
