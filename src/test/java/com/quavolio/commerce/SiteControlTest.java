/*
 * Checks under Robolectric that SiteControlLoader fetches the site-settings JSON from a ShopServer
 * and hands the voice-interface value to its callback. The server is started before each test and
 * stopped after it.
 */
package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.client.SiteControlLoader;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SiteControlTest {
  private ShopServer server;

  @Before
  public void startServer() throws Exception {
    server = ShopServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The start-up site settings call goes through the setting to the stand-in and yields its value. */
  @Test
  public void siteSettingsComeFromTheServerTheSettingNames() {
    // The callback can run off the test thread, so the value goes through an AtomicReference.
    // Waits.until polls until it is set, and null means nothing has been delivered yet.
    AtomicReference<String> control = new AtomicReference<>();
    new SiteControlLoader().loadVoiceInterfaceSetting((status, value) -> control.set(value));
    Waits.until(() -> control.get() != null);
    assertEquals("Y", control.get());
    // requests.get(0) relies on this load being the first request the server saw during the test.
    assertTrue(server.requests.get(0).startsWith("m.bookshop.example/Content/SiteSettingControl.json?v="));
  }
}
