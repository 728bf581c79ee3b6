package com.google.ads;

import com.google.android.gms.ads.d;

/**
 * Deprecated holder of a constant taken from {@link d}.
 */
@Deprecated
public final class AdRequest {

  /**
   * Private so this class is never instantiated; it only holds a constant.
   */
  private AdRequest() {}

  public static final String a = d.a;
}
