package com.appbrain.remote;

/**
 * Stands in for the SDK's error for a protocol message that can't be read.
 */
public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
