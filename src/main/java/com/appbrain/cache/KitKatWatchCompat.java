package com.appbrain.cache;

import android.annotation.TargetApi;

/**
 * A compat class for API 20, with nothing new.
 *
 */
@TargetApi(20)
public final class KitKatWatchCompat extends JellyBeanMr2Compat {
}
