/*
 * Pairs a banner adapter handle with its load state, which starts as LOADING; destroy releases the
 * adapter and marks the state DESTROYED.
 */
package com.appbrain.mediationflow;

final class MediatedBannerState {
    int state;
    final AdapterHandle adapter;

    MediatedBannerState(AdapterHandle adapterHandle) {
        this.state = BannerLoadState.LOADING;
        this.adapter = adapterHandle;
    }

    final void destroy() {
        adapter.destroy();
        state = BannerLoadState.DESTROYED;
    }
}
