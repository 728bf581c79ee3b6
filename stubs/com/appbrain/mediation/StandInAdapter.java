package com.appbrain.mediation;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.appbrain.cache.DeviceCompat;
import com.appbrain.cache.Scheduler;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for a mediated ad network's adapter, banner and interstitial. Its server params list
 * what it reports: "loaded" at once when asked to load, and "opened", "clicked", "closed", in that
 * order on the main thread, when asked to show. A banner is a WebView, paused, resumed and
 * destroyed with the adapter.
 */
public final class StandInAdapter implements AppBrainBannerAdapter, AppBrainInterstitialAdapter {
    public static final String NETWORK = "standin";

    private List<String> reports;
    private InterstitialMediationListener listener;
    private WebView view;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean loadBanner(Context context, String serverParams, BannerMediationListener bannerListener) {
        view = new WebView(context);
        if (Arrays.asList(serverParams.split(",")).contains("loaded")) {
            bannerListener.onLoaded();
        }
        return true;
    }

    @Override
    public void requestInterstitialAd(Context context, String serverParams, InterstitialMediationListener interstitialListener) {
        reports = Arrays.asList(serverParams.split(","));
        listener = interstitialListener;
        if (reports.contains("loaded")) {
            listener.onLoaded();
        }
    }

    @Override
    public boolean showInterstitial() {
        if (reports.contains("opened")) {
            Scheduler.post(listener::onOpened);
        }
        if (reports.contains("clicked")) {
            Scheduler.post(listener::onClicked);
        }
        if (reports.contains("closed")) {
            Scheduler.post(listener::onClosed);
        }
        return true;
    }

    @Override
    public void onPause() {
        DeviceCompat.getInstance().pauseWebView(view);
    }

    @Override
    public void onResume() {
        DeviceCompat.getInstance().resumeWebView(view);
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.destroy();
        }
    }
}
