package com.appbrain.core;

import android.app.Activity;

/**
 * Stands in for the SDK's exit-interstitial facade that GLGame calls, in its disabled form, which
 * shows nothing.
 */
public class ExitInterstitial {
    public void show(Activity activity) {
    }
}
