/*
 * Per-load identity that relays interstitial events to the manager's handlers. It passes each
 * event to the user listener only when the handler accepts it, that is, when this is still the
 * current forwarder and the state fits. An accepted dismissal also runs the manager's close
 * callback.
 */
package com.appbrain.core;

import com.appbrain.InterstitialListener;

final class ListenerForwarder implements InterstitialListener {

    final InterstitialManager manager;

    ListenerForwarder(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLoaded() {
        if (manager.onInterstitialLoaded(this)) {
            if (manager.listener != null) {
                manager.listener.onLoaded();
            }
        }
    }

    @Override
    public final void onFailedToLoad(int error) {
        if (manager.onInterstitialFailedToLoad(this)) {
            if (manager.listener != null) {
                manager.listener.onFailedToLoad(error);
            }
        }
    }

    @Override
    public final void onPresented() {
        if (manager.onInterstitialPresented(this)) {
            if (manager.listener != null) {
                manager.listener.onPresented();
            }
        }
    }

    @Override
    public final void onDismissed(boolean isFromUserInteraction) {
        if (manager.onInterstitialDismissed(this)) {
            if (manager.listener != null) {
                manager.listener.onDismissed(isFromUserInteraction);
            }
            // Runs even without a user listener, but only for an accepted dismissal.
            manager.notifyClosed();
        }
    }

    @Override
    public final void onClick() {
        if (manager.onInterstitialClick(this)) {
            if (manager.listener != null) {
                manager.listener.onClick();
            }
        }
    }
}
