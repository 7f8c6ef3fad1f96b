/*
 * Runs under Robolectric and checks that UrlType.factory.resolve maps sample addresses to the kind
 * each should get.
 */
package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;

import com.quavolio.commerce.AppConfig.AppConfigImpl.UrlType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
  /** How a link that a page opens is sorted: web page, script, blank page or another app. */
  @Test
  public void urlTypeSortsLinks() {
    assertEquals(UrlType.WEB, UrlType.factory.resolve(AppConfig.getBaseUrlWithAppName()));
    assertEquals(UrlType.WEB, UrlType.factory.resolve("http://m.shop.example"));
    assertEquals(UrlType.JAVASCRIPT, UrlType.factory.resolve("javascript:setMcode(\"1201_001\")"));
    assertEquals(UrlType.BLANK, UrlType.factory.resolve("about:blank"));
    assertEquals(UrlType.APP, UrlType.factory.resolve("intent://SETTING"));
    assertEquals(UrlType.APP, UrlType.factory.resolve("https:/m.shop.example"));
  }
}
