package com.appbrain.cache;

/**
 * Stands in for the SDK's HTTP response: status code and body.
 */
public final class HttpResponse {
  private final int statusCode;
  private final byte[] body;

  HttpResponse(int statusCode, byte[] body) {
    this.statusCode = statusCode;
    this.body = body;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public byte[] getBody() {
    return body;
  }
}
