package com.google.android.gms.ads;

/**
 * Stands in for the ads library's constant holder that com.google.ads.AdRequest reads.
 */
public final class d {
    public static final String a = "a";
}
