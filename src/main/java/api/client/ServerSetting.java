package api.client;

/**
 * The one setting that points every server address of the app at another server: the system
 * property "shop.server" (host:port, e.g. "127.0.0.1:8123", as the stand-in servers set it). With
 * it set, "https://api.shop.example/MobileAPI3/..." becomes
 * "http://127.0.0.1:8123/api.shop.example/MobileAPI3/..." (ws:// addresses stay ws://); with it
 * absent, every address stays as the code gives it.
 */
public final class ServerSetting {
  private ServerSetting() {
  }

  /**
   * Returns url unchanged when the property is unset or empty, and when url is null or has no
   * "://".
   */
  public static String address(String url) {
    String server = System.getProperty("shop.server");
    int scheme = url != null ? url.indexOf("://") : -1;
    if (server == null || server.isEmpty() || scheme < 0) {
      return url;
    }
    return (url.startsWith("ws") ? "ws://" : "http://") + server + "/" + url.substring(scheme + 3);
  }
}
