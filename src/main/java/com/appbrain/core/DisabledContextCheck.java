/*
 * Context check that rejects every context by always returning false.
 */
package com.appbrain.core;

import android.content.Context;

import com.appbrain.ContextCheck;

public final class DisabledContextCheck implements ContextCheck {
    @Override
    public final boolean check(Context context) {
        return false;
    }
}
