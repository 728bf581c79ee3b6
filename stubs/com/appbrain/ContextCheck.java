package com.appbrain;

import android.content.Context;

/**
 * Stands in for the SDK's check of whether a context may be used.
 */
public interface ContextCheck {
    boolean check(Context context);
}
