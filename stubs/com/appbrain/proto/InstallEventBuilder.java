package com.appbrain.proto;

/**
 * Stands in for the SDK's builder of InstallEvent.
 */
public final class InstallEventBuilder {
    private final InstallEvent event;

    InstallEventBuilder(InstallEvent event) {
        this.event = event;
    }

    public InstallEventBuilder setClickTime(long clickTime) {
        event.clickTime = clickTime;
        return this;
    }

    public InstallEventBuilder setStatus(int status) {
        event.status = status;
        return this;
    }

    public InstallEventBuilder setMessage(String message) {
        event.message = message;
        return this;
    }

    public InstallEventBuilder setReferrer(String referrer) {
        event.referrer = referrer;
        return this;
    }

    /**
     * Returns the builder's own event, so setter calls after build still change it, unlike a
     * protobuf build.
     */
    public InstallEvent build() {
        return event;
    }
}
