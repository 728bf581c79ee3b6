/*
 * Posted when the throttle allows a load without mediation; it reports onLoaded to the non-null
 * user listener.
 */
package com.appbrain.core;

final class ShownNotifyTask implements Runnable {

    final InterstitialManager manager;

    ShownNotifyTask(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.listener.onLoaded();
    }
}
