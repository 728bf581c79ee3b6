package com.appbrain.core;

/**
 * Stands in for the SDK's sample reporter: each sample goes to the server.
 */
final class SampleReporter {
    private static final SampleReporter instance = new SampleReporter();

    static SampleReporter getInstance() {
        return instance;
    }

    void report(String appLabel, int level) {
        Servers.send("sample", appLabel + " " + level);
    }
}
