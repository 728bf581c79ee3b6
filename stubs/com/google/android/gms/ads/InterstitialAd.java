// Stand-in for the Google Mobile Ads full-screen ad (com.google.android.gms.ads.InterstitialAd):
// loads nothing; show() only counts how often it was asked to show, for tests to read.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

  public int shown;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void loadAd(AdRequest request) {
  }

  public void show() {
    shown++;
  }
}
