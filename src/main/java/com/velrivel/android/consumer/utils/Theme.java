package com.velrivel.android.consumer.utils;

import android.graphics.Color;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * The colours the screens are drawn in.
 */
public class Theme {
    public static int primaryColor = Color.parseColor("#1B5E20");
    public static int secondaryColor = Color.parseColor("#E65100");

    /**
     * Dismisses the HUD when it is showing. A null HUD is allowed.
     */
    public static void hudDismiss(KProgressHUD hud) {
        if (hud != null && hud.isShowing())
            hud.dismiss();
    }
}
