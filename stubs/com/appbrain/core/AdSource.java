package com.appbrain.core;

import android.content.Context;

import com.appbrain.AdSlot;

/**
 * Stands in for the SDK's source of an interstitial: the context it is shown from. The app sets no
 * ad slot, so a context has none.
 */
public final class AdSource {
    private final Context context;

    public AdSource(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    static AdSlot getAdSlot(Context context) {
        return null;
    }
}
