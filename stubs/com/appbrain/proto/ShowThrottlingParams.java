package com.appbrain.proto;

/**
 * Stands in for the SDK's protocol message of throttling params; it is its own builder.
 */
public final class ShowThrottlingParams {
    private long minIntervalMs;
    private double probability;

    public static ShowThrottlingParams newBuilder() {
        return new ShowThrottlingParams();
    }

    public ShowThrottlingParams setMinIntervalMs(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
        return this;
    }

    public ShowThrottlingParams setProbability(double probability) {
        this.probability = probability;
        return this;
    }

    /**
     * Returns this same object, so setters still change it after build, unlike an immutable
     * protobuf message.
     */
    public ShowThrottlingParams build() {
        return this;
    }

    public long getMinIntervalMs() {
        return minIntervalMs;
    }

    public double getProbability() {
        return probability;
    }
}
