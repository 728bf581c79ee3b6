package com.appbrain;

/**
 * Stands in for the SDK's app-facing interstitial listener.
 */
public interface InterstitialListener {
    void onLoaded();

    void onFailedToLoad(int error);

    void onPresented();

    void onDismissed(boolean isFromUserInteraction);

    void onClick();
}
