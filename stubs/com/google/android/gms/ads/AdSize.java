// Stand-in for the Google Mobile Ads banner size (com.google.android.gms.ads.AdSize): only the size
// constant GLGame names.
package com.google.android.gms.ads;

public final class AdSize {

  public static final AdSize a_3 = new AdSize();
}
