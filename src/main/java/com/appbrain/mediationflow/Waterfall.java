/*
 * Holds every mediated interstitial started for one request, in load order, and tracks which one
 * is selected. selectLoaded picks the earliest LOADED entry, and takeSelected hands it out once
 * for showing and destroys all the others. destroyAll clears everything. hasActive and hasTimedOut
 * let the waterfall callers decide whether to start the next network, end with no fill, or wait.
 */
package com.appbrain.mediationflow;

import java.util.ArrayList;
import java.util.List;

class Waterfall {
    private static final String TAG = Waterfall.class.getSimpleName();
    private final List<MediatedInterstitial> interstitials = new ArrayList<>();
    private MediatedInterstitial selected;
    private boolean shown;

    Waterfall() {
    }

    /**
     * Returns null if already shown or nothing is selected; otherwise it sets shown, so later
     * calls get null, and destroys every entry other than the selected one.
     */
    final MediatedInterstitial takeSelected() {
        if (this.shown || this.selected == null) {
            return null;
        }
        for (MediatedInterstitial mediatedInterstitial : this.interstitials) {
            if (mediatedInterstitial != this.selected) {
                mediatedInterstitial.destroy();
            }
        }
        this.shown = true;
        return this.selected;
    }

    final void add(MediatedInterstitial mediatedInterstitial) {
        if (this.shown) {
            new IllegalStateException("Interstitial already shown");
        } else {
            this.interstitials.add(mediatedInterstitial);
        }
    }

    /**
     * Counts as active once shown, so no further networks are started after a show; entries in
     * LOADING_TIMEOUT don't count, which lets the next network start while a late one may still
     * load.
     */
    final boolean hasActive() {
        if (this.shown) {
            return true;
        }
        for (MediatedInterstitial mediatedInterstitial : this.interstitials) {
            InterstitialState state = mediatedInterstitial.getState();
            if (state == InterstitialState.LOADING || state == InterstitialState.LOADED) {
                new StringBuilder("Active interstitial found: ").append(state);
                return true;
            }
        }
        return false;
    }

    final boolean hasTimedOut() {
        for (MediatedInterstitial mediatedInterstitial : this.interstitials) {
            if (mediatedInterstitial.getState() == InterstitialState.LOADING_TIMEOUT) {
                return true;
            }
        }
        return false;
    }

    final boolean hasSelected() {
        return this.selected != null;
    }

    // Keeps the first loaded interstitial and destroys every one after it.
    final void selectLoaded() {
        if (this.shown) {
            new IllegalStateException("Interstitial already shown");
        } else {
            MediatedInterstitial loaded = null;
            // Example: states [DESTROYED, LOADED, LOADING] select the second entry and destroy the
            // third; with no LOADED entry, selected becomes null. Entries before the selected one
            // are not destroyed.
            for (MediatedInterstitial interstitial : this.interstitials) {
                if (loaded != null) {
                    interstitial.destroy();
                    continue;
                }
                if (interstitial.getState() == InterstitialState.LOADED) {
                    loaded = interstitial;
                }
            }
            this.selected = loaded;
        }
    }

    final void destroyAll() {
        for (MediatedInterstitial mediatedInterstitial : this.interstitials) {
            mediatedInterstitial.destroy();
        }
        this.interstitials.clear();
        this.selected = null;
    }
}
