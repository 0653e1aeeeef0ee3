/*
 * Stand-in for KProgressHUD, a progress HUD library that the registries reached here do not serve.
 * It holds only the members that the app calls; it draws nothing.
 */
package com.kaopiz.kprogresshud;

public class KProgressHUD {
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
