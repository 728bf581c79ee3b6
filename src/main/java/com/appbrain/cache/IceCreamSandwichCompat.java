package com.appbrain.cache;

import android.annotation.TargetApi;

/**
 * A compat class for when there's nothing new in ICS.
 *
 */
@TargetApi(14)
public class IceCreamSandwichCompat extends HoneycombMr1Compat {
}
