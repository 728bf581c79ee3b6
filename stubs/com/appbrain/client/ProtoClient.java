package com.appbrain.client;

import com.appbrain.cache.RetryingRequester;
import com.appbrain.cache.UrlConfig;

import java.io.IOException;

/**
 * Stands in for the SDK's protocol client: a message goes into a request, which is posted to the
 * server's urls; the answer's body is returned, or null if there was none.
 */
public abstract class ProtoClient {
    private final RetryingRequester requester;

    protected ProtoClient(UrlConfig server) {
        requester = new RetryingRequester(server);
    }

    protected abstract com.appbrain.http.HttpRequest createRequest(com.appbrain.e.RequestMessage message, String path);

    protected final byte[] post(com.appbrain.e.RequestMessage message, String path) throws IOException {
        com.appbrain.http.HttpRequest request = createRequest(message, path);
        return requester.postData(request.path, request.body);
    }
}
