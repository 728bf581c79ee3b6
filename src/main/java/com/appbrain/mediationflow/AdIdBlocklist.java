package com.appbrain.mediationflow;

import com.appbrain.AdSlot;
import com.appbrain.core.RemoteConfig;

import java.util.HashSet;
import java.util.Set;

/** Ad slots listed in the remote config for mediation; the list is reloaded when the config changes. */
public final class AdIdBlocklist {
    private static final AdIdBlocklist sharedInstance = new AdIdBlocklist();

    public static AdIdBlocklist getInstance() {
        return sharedInstance;
    }

    private final Set blockedIds;
    private long lastVersion;

    public AdIdBlocklist() {
        this.blockedIds = new HashSet<AdSlot>();
    }

    /** Returns whether the specified ad slot is in the remote-configured list. */
    public synchronized boolean isAdIdListed(AdSlot adSlot) {
        if (adSlot != null) {
            long version = RemoteConfig.getInstance().getVersion();
            // The parsed list is cached per config version and rebuilt only when the version
            // changes, so repeated lookups skip re-parsing.
            if (lastVersion != version) {
                lastVersion = version;
                blockedIds.clear();
                String adStr = RemoteConfig.getInstance().getString("medadids", null);
                if (adStr != null) {
                    // Entries are separated by single spaces; a token that AdSlot.fromString turns
                    // into null is skipped, so empty or malformed entries add nothing.
                    String[] splitAdIds = adStr.split(" ");
                    for (String splitAdId : splitAdIds) {
                        AdSlot ad = AdSlot.fromString(splitAdId);
                        if (ad != null) {
                            blockedIds.add(ad);
                        }
                    }
                }
            }
            return blockedIds.contains(adSlot);
        }
        return false;
    }
}
