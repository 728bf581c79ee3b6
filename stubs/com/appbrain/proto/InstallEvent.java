package com.appbrain.proto;

import com.appbrain.protobuf.ProtoParser;
import com.appbrain.remote.ProtocolException;

import java.io.Serializable;

/**
 * Stands in for the SDK's protocol message of a tracked click; the old form held its click as an
 * app event.
 */
public final class InstallEvent implements Serializable {
    long clickTime;
    Integer status;
    String message;
    String referrer;
    private AppEvent appEvent;

    /**
     * Returns a new empty event on each call, unlike a protobuf default instance, which is one
     * shared object.
     */
    public static InstallEvent getDefaultInstance() {
        return new InstallEvent();
    }

    public static InstallEventBuilder newBuilder() {
        return new InstallEventBuilder(new InstallEvent());
    }

    /**
     * Reads Java serialization bytes such as ProtoParser.write makes, not protobuf wire bytes.
     */
    public static InstallEvent parseFrom(byte[] data) throws ProtocolException {
        return ProtoParser.read(data, InstallEvent.class);
    }

    public InstallEventBuilder toBuilder() {
        InstallEvent copy = new InstallEvent();
        copy.clickTime = clickTime;
        copy.status = status;
        copy.message = message;
        copy.referrer = referrer;
        copy.appEvent = appEvent;
        return new InstallEventBuilder(copy);
    }

    public long getClickTime() {
        return clickTime;
    }

    public boolean hasStatus() {
        return status != null;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    public String getMessage() {
        return message;
    }

    public String getReferrer() {
        return referrer;
    }

    public boolean hasAppEvent() {
        return appEvent != null;
    }

    public AppEvent getAppEvent() {
        return appEvent;
    }

    /** The click as the old form held it. */
    public static final class AppEvent implements Serializable {
        private String packageName;
        private String message;
        private long clickTime;
        private String referrer;

        public String getPackageName() {
            return packageName;
        }

        public String getMessage() {
            return message;
        }

        public long getClickTime() {
            return clickTime;
        }

        public String getReferrer() {
            return referrer;
        }
    }
}
