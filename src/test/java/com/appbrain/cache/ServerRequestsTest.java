/*
 * Tests UrlConfig, which joins comma-separated base urls with a path that two internal preference
 * keys can override, and RetryingRequester, which posts through those urls. The HttpFetcher
 * singleton's urls list records each url it is asked for, so the tests read the attempts in order
 * from it.
 */
package com.appbrain.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.appbrain.protobuf.ProtoParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's server urls, with their stored overrides, and its retried requests. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
  private final List<String> urls = HttpFetcher.getInstance().urls;
  private SharedPreferences prefs;
  private UrlConfig config;

  @Before
  public void setUp() throws Exception {
    // Statics are reset before init so each test starts the SDK afresh, and idle lets the start-up
    // tasks finish before the preferences are read.
    SdkTestSupport.reset();
    Initializer.init(RuntimeEnvironment.getApplication());
    SdkTestSupport.idle();
    prefs = SdkState.getInstance().getInternalPrefs();
    config = UrlConfig.builder("https://a.test,https://b.test").setFallbackUrl("/api/")
        .setUrlPrefKey("urls").setFallbackPrefKey("path").build();
  }

  @Test
  public void urlConfigGivesItsUrlsWithStoredOverrides() {
    assertEquals(List.of("https://a.test/api/", "https://b.test/api/"), config.getUrls());
    prefs.edit().putString("urls", "https://c.test").commit();
    // Once the urls key is set, its value replaces the built-in list, while the fallback path is
    // still appended.
    assertEquals(List.of("https://c.test/api/"), config.getUrls());
    prefs.edit().putString("path", "/v2/").commit();
    // A rebuilt copy reads the path override too, and toString gives the first url.
    assertEquals(List.of("https://c.test/v2/"), config.toBuilder().build().getUrls());
    assertEquals("https://c.test/v2/", config.toString());
  }

  private void expectFailure(RetryingRequester requester, String path, byte[] data, String message) {
    try {
      requester.postData(path, data);
      fail();
    } catch (IOException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void requesterTriesThreeTimesRetryingOnlyServerAndIoErrors() throws Exception {
    byte[] log = ProtoParser.write("line");
    RetryingRequester requester = new RetryingRequester(config);
    prefs.edit().putString("urls", "https://a.test").commit();
    assertNull(requester.postData("sample", log));
    // The next url follows a url that fails with an IOException.
    prefs.edit().putString("urls", "nourl://x,https://a.test").commit();
    assertNull(requester.postData("sample", log));
    // Only the two reachable posts reach the fetcher, because the malformed url fails before any
    // request is recorded.
    assertEquals(List.of("https://a.test/api/sample", "https://a.test/api/sample"), urls);

    // Server errors are tried three times across the urls, then thrown.
    prefs.edit().putString("urls", "https://a.test,https://b.test").commit();
    expectFailure(requester, "conf", new byte[] {1}, "bad response 500");
    // The three tries of the 500 begin at b.test and alternate, so the requester does not restart
    // at the first url on each call.
    assertEquals(List.of("https://b.test/api/conf", "https://a.test/api/conf", "https://b.test/api/conf"),
        urls.subList(2, 5));
    // Other errors are not retried.
    expectFailure(requester, "unknown", log, "bad response 404");
    assertEquals(List.of("https://a.test/api/unknown"), urls.subList(5, urls.size()));

    prefs.edit().putString("urls", "nourl://x").commit();
    try {
      requester.postData("sample", log);
      fail();
    } catch (MalformedURLException e) {
      assertTrue(e.getMessage().contains("nourl"));
    }
    // With no other url to move on to, the malformed url's exception is thrown and nothing new
    // reaches the fetcher: 2 + 3 + 1 gives six recorded urls.
    assertEquals(6, urls.size());
  }
}
