package com.appbrain.cache;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Sends data to a server url, retrying on a different URL if the first one fails. Will try 3 times,
 * rotating through the URL list.
 *
 */
public final class RetryingRequester {
  private final static Map cache = new CacheMap();
  private final UrlConfig config;

  /**
   * -1 means no url has been chosen yet. The index is kept across calls, so the next request
   * starts where the last one ended.
   */
  private int currentIndex = -1;

  public RetryingRequester(UrlConfig config) {
    this.config = config;
  }

  private synchronized String pickUrl(List<String> urls, String path) {
    // Also resets when the list has shrunk after a preference change. An empty list makes nextInt
    // throw.
    if (currentIndex < 0 || currentIndex >= urls.size()) {
      // The index does not fit the list, pick a random start
      currentIndex = new Random().nextInt(urls.size());
    }
    return urls.get(currentIndex) + path;
  }

  private synchronized void advance(int size) {
    // Wraps around; for example, index 2 of 3 urls goes to 0.
    currentIndex = (currentIndex + 1) % size;
  }

  public byte[] postData(String path, byte[] data) throws IOException {
    final List<String> urls = config.getUrls();
    IOException lastException = null;
    // Three attempts in total, so a single url is tried three times.
    for (int i = 0; i < 3; i++) {
      String url = pickUrl(urls, path);
      try {
        HttpResponse res = HttpFetcher.getInstance().fetch(url, data);

        if (res.getStatusCode() == 200) {
          return res.getBody();
        } else if (res.getStatusCode() == 204) {
          return null;
        }
        lastException = new IOException("bad response " + res.getStatusCode());

        // Only server errors (5xx) are retried
        if (res.getStatusCode() < 500) {
          // Any other code, such as 3xx or 4xx, ends the loop without advancing to the next url.
          break;
        }
      } catch (IOException e) {
        // Retry if we got an IOException
        lastException = e;
      }
      advance(urls.size());
    }
    // Never null here, because every iteration either returns or sets it.
    throw lastException;
  }
}
