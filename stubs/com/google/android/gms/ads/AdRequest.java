// Stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest and its Builder):
// an empty request object.
package com.google.android.gms.ads;

public final class AdRequest {

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
