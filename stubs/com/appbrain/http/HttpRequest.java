package com.appbrain.http;

/**
 * Stands in for the SDK's HTTP request: the path posted to and the body.
 */
public final class HttpRequest {
    public final String path;
    public final byte[] body;

    public HttpRequest(String path, byte[] body) {
        this.path = path;
        this.body = body;
    }
}
