package com.appbrain.cache;

import com.appbrain.AdSlot;
import com.appbrain.model.AdFormat;
import com.appbrain.model.AdSpec;
import com.appbrain.protobuf.ProtoParser;
import com.appbrain.protocol.MediationConfig;
import com.appbrain.protocol.MediationConfigRequest;
import com.appbrain.remote.ProtocolException;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the SDK's HTTP fetcher and the server behind it: an in-process server, no network.
 * It keeps every url asked and every message sent. A mediation config request ("conf") is answered
 * with the config held for its ad slot and format, or with nothing; event batches ("stat") and
 * samples ("sample") are kept and answered with nothing. An unknown path gives 404,
 * an unreadable message 500, and a url that can't be parsed an IOException.
 */
public final class HttpFetcher {
  private static final HttpFetcher instance = new HttpFetcher();

  public final List<String> urls = new ArrayList<String>();
  public final List<Object> received = new ArrayList<Object>();
  private final Map<String, MediationConfig> configs = new HashMap<String, MediationConfig>();

  public static HttpFetcher getInstance() {
    return instance;
  }

  /** Sets the config answered for the slot and format; null removes it. */
  public synchronized void setConfig(AdSlot slot, AdFormat format, MediationConfig config) {
    configs.put(format + "/" + slot, config);
  }

  public synchronized HttpResponse fetch(String url, byte[] data) throws IOException {
    String path = new URL(url).getPath();
    urls.add(url);
    Object message;
    try {
      message = ProtoParser.read(data, Object.class);
    } catch (ProtocolException e) {
      return new HttpResponse(500, null);
    }
    if (path.endsWith("/conf") && message instanceof MediationConfigRequest) {
      received.add(message);
      AdSpec spec = ((MediationConfigRequest) message).getAdSpec();
      MediationConfig config = configs.get(spec.getFormat() + "/" + spec.getSlot());
      return config == null ? new HttpResponse(204, null) : new HttpResponse(200, config.toByteArray());
    }
    if (path.endsWith("/stat") || path.endsWith("/sample")) {
      received.add(message);
      return new HttpResponse(204, null);
    }
    return new HttpResponse(404, null);
  }
}
