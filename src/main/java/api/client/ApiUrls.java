/*
 * Holds fixed endpoint addresses for the API clients. The base URLs are constants, and the
 * endpoint URLs are joined from them once in the static initializer. Callers read them through
 * getters on the singleton instance. Product endpoints hang off the product service path, the
 * install endpoint off the member service path, and the resize endpoint off the preview web base.
 */
package api.client;

public final class ApiUrls {
  public static final ApiUrls instance = new ApiUrls();

  private static final String apiBaseUrl = "https://api.shop.example/MobileAPI3";
  private static final String previewBaseUrl = "https://api.shop.example/Preview";
  private static final String previewWebBaseUrl = "https://webapi.shop.example/preview/Preview";
  private static final String testBaseUrl = "https://api.shop.example/api_test";
  private static final String productServiceUrl;
  private static final String notiUsedListUrl;
  private static final String notiUsedSetUrl;
  private static final String notiUsedUnSetUrl;
  private static final String productInfoByIsbnUrl;
  private static final String previewPagesUrl;
  private static final String previewImageResizeUrl;
  private static final String memberServiceUrl;
  private static final String setAppInstallationUrl;

  static {
    productServiceUrl = apiBaseUrl + "/Product.svc";
    notiUsedListUrl = productServiceUrl + "/GetNotiUsedList";
    notiUsedSetUrl = productServiceUrl + "/NotiUsedSet";
    notiUsedUnSetUrl = productServiceUrl + "/NotiUsedUnSet";
    productInfoByIsbnUrl = productServiceUrl + "/GetProductInfoByISBN";
    previewPagesUrl = previewBaseUrl + "/xmlPreviewService.svc/previewpages/";
    previewImageResizeUrl = previewWebBaseUrl + "/GetPreviewImageResizeList";
    memberServiceUrl = apiBaseUrl + "/Member.svc";
    setAppInstallationUrl = memberServiceUrl + "/SetAppInstallation";
  }

  private ApiUrls() {
  }

  public final String getNotiUsedListUrl() {
    return notiUsedListUrl;
  }

  public final String getPreviewImageResizeUrl() {
    return previewImageResizeUrl;
  }

  public final String getProductInfoByIsbnUrl() {
    return productInfoByIsbnUrl;
  }

  public final String getNotiUsedSetUrl() {
    return notiUsedSetUrl;
  }

  public final String getNotiUsedUnSetUrl() {
    return notiUsedUnSetUrl;
  }

  public final String getSetAppInstallationUrl() {
    return setAppInstallationUrl;
  }

}
