package com.appbrain;

import android.content.Context;

import com.appbrain.cache.Initializer;

/**
 * Stands in for the SDK's start call that GLGame makes: it hands on to Initializer.init.
 */
public final class h_2 {
    public static void a(Context context) {
        Initializer.init(context);
    }
}
