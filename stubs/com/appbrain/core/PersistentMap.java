package com.appbrain.core;

import com.appbrain.proto.InstallEvent;

import java.util.HashMap;

/**
 * Stands in for the SDK's map stored under a name in the preferences; the stand-in keeps its
 * entries in memory only.
 */
final class PersistentMap extends HashMap<String, InstallEvent> {
    PersistentMap(String name, InstallEvent defaultInstance) {
    }
}
