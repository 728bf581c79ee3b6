/*
 * Posted when the throttle refuses a load without mediation; it reports NOT_ALLOWED to the user
 * listener, which the poster checks is non-null.
 */
package com.appbrain.core;

import com.appbrain.InterstitialErrors;

final class LoadFailedNotifyTask implements Runnable {

    final InterstitialManager manager;

    LoadFailedNotifyTask(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.listener.onFailedToLoad(InterstitialErrors.NOT_ALLOWED);
    }
}
