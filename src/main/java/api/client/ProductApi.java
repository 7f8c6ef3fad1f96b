/*
 * Calls the product, notification, preview, status, search and upload endpoints and converts their
 * replies into data objects. XML replies come from WebFetcher.fetchXml and are walked with DOM:
 * flat child elements become a map fed to loadFromMap, and children named Items or Option, matched
 * case-insensitively, are parsed into nested lists. JSON replies come from fetchJsonObject or
 * fetchJsonArray and are read by the data class's own create method, with parse failures logged
 * and returned as null.
 */
package api.client;

import com.quavolio.commerce.AppConfig;

import com.quavolio.commerce.data.DataCommonType;
import com.quavolio.commerce.data.DataProductType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import app.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ProductApi {
  public static final ProductApi instance = new ProductApi();

  private ProductApi() {
  }

  /**
   * Builds one MobileNotiUsed from the child elements of an item. A node with no children, such as
   * a whitespace text node between items, yields null so the caller skips it.
   */
  private final DataProductType.MobileNotiUsed parseMobileNotiUsed(Node itemNode) {
    NodeList children = itemNode.getChildNodes();

    if (children != null && children.getLength() > 0) {
      DataProductType.MobileNotiUsed obj = new DataProductType.MobileNotiUsed();
      HashMap<String, String> map = WebFetcher.INSTANCE.nodeListToMap(children);

      if (map != null)
        obj.loadFromMap(map);

      return obj;
    }

    return null;
  }

  /**
   * Returns null only for a null document; otherwise an object is returned, with its list left
   * unset when the root has no Items child. Each Items child replaces the list set by an earlier
   * one, so only the last one is kept.
   */
  private final DataProductType.MobileNotiUsedList parseMobileNotiUsedList(Document doc) {
    if (doc == null)
      return null;

    Node root = doc.getDocumentElement();
    NodeList children = root.getChildNodes();
    DataProductType.MobileNotiUsedList notiUsedList = new DataProductType.MobileNotiUsedList();
    int size = children.getLength();

    for (int i = 0; i < size; i++) {
      Node child = children.item(i);

      if (StringsKt.equals(child.getNodeName(), "Items", true)) {
        NodeList itemChildren = child.getChildNodes();
        Intrinsics.checkNotNullExpressionValue(itemChildren, "node.childNodes");
        ArrayList<DataProductType.MobileNotiUsed> list = parseMobileNotiUsedItems(itemChildren);
        notiUsedList.setMobileNotiUsedList(list);
      }
    }

    return notiUsedList;
  }

  /**
   * Keeps only nodes that produced an object, so text and empty nodes drop out; the result is
   * never null but may be empty.
   */
  private final ArrayList<DataProductType.MobileNotiUsed> parseMobileNotiUsedItems(NodeList itemNodeList) {
    ArrayList<DataProductType.MobileNotiUsed> list = new ArrayList<>();
    int size = itemNodeList.getLength();

    for (int i = 0; i < size; i++) {
      Node itemNode = itemNodeList.item(i);
      Intrinsics.checkNotNullExpressionValue(itemNode, "node");
      DataProductType.MobileNotiUsed obj = parseMobileNotiUsed(itemNode);

      if (obj != null)
        list.add(obj);
    }

    return list;
  }

  /**
   * The ProductOption list comes from the Items child; as in the notification list, a later Items
   * child overwrites an earlier one.
   */
  private final DataProductType.Option parseOption(Node optionNode) {
    NodeList children = optionNode.getChildNodes();
    DataProductType.Option option = new DataProductType.Option();
    int size = children.getLength();

    for (int i = 0; i < size; i++) {
      Node child = children.item(i);

      if (StringsKt.equals(child.getNodeName(), "Items", true)) {
        NodeList itemNodeList = child.getChildNodes();
        Intrinsics.checkNotNullExpressionValue(itemNodeList, "node.childNodes");
        ArrayList<DataProductType.ProductOption> options = parseProductOptions(itemNodeList);
        option.setProductOption(options);
      }
    }

    return option;
  }

  /**
   * The root's children are loaded as flat fields first; the nested option block is then parsed
   * separately, because a flat map cannot hold it.
   */
  private final DataProductType.ProductInfo parseProductInfo(Document doc) {
    if (doc == null)
      return null;

    Node root = doc.getDocumentElement();
    DataProductType.ProductInfo info = new DataProductType.ProductInfo();
    NodeList children = root.getChildNodes();
    HashMap<String, String> map = WebFetcher.INSTANCE.nodeListToMap(children);

    if (map != null)
      info.loadFromMap(map);

    int size = children.getLength();

    for (int i = 0; i < size; i++) {
      Node child = children.item(i);

      // Stops at the first Option child, so any further Option elements are ignored.
      if (StringsKt.equals(child.getNodeName(), "Option", true)) {
        Intrinsics.checkNotNullExpressionValue(child, "node");
        DataProductType.Option option = parseOption(child);
        info.setOption(option);
        break;
      }
    }

    return info;
  }

  /**
   * Same rule as parseMobileNotiUsed: childless nodes give null and parseProductOptions drops
   * them.
   */
  private final DataProductType.ProductOption parseProductOption(Node itemNode) {
    NodeList children = itemNode.getChildNodes();

    if (children != null && children.getLength() > 0) {
      DataProductType.ProductOption obj = new DataProductType.ProductOption();
      HashMap<String, String> map = WebFetcher.INSTANCE.nodeListToMap(children);

      if (map != null)
        obj.loadFromMap(map);

      return obj;
    }

    return null;
  }

  private final ArrayList<DataProductType.ProductOption> parseProductOptions(NodeList itemNodeList) {
    ArrayList<DataProductType.ProductOption> list = new ArrayList<>();
    int size = itemNodeList.getLength();

    for (int i = 0; i < size; i++) {
      Node itemNode = itemNodeList.item(i);
      Intrinsics.checkNotNullExpressionValue(itemNode, "node");
      DataProductType.ProductOption obj = parseProductOption(itemNode);

      if (obj != null)
        list.add(obj);
    }

    return list;
  }

  public final DataProductType.MobileNotiUsedList fetchMobileNotiUsedList(String memno) {
    Intrinsics.checkNotNullParameter(memno, "memno");
    String url = ApiUrls.instance.getNotiUsedListUrl() + "?memno=" + memno;
    AppLog.INSTANCE.logDebug("url : " + url);
    // If fetchXml returns null, parseMobileNotiUsedList returns null as well.
    Document doc = WebFetcher.INSTANCE.fetchXml(url);

    return instance.parseMobileNotiUsedList(doc);
  }

  public final JSONArray fetchPreviewPages(String productNo) {
    Intrinsics.checkNotNullParameter(productNo, "productNo");
    String url = ApiUrls.instance.getPreviewImageResizeUrl() + "?goodsNo=" + productNo + "&width=0&height=0";
    AppLog.INSTANCE.logDebug("url : " + url);

    // Unlike the other fetches, the JSON array is returned unparsed, straight from WebFetcher.
    return WebFetcher.INSTANCE.fetchJsonArray(url);
  }

  public final DataProductType.ProductInfo fetchProductInfoByIsbn(String isbn) {
    Intrinsics.checkNotNullParameter(isbn, "ISBN");
    String url = ApiUrls.instance.getProductInfoByIsbnUrl() + "?ISBN=" + isbn;
    AppLog.INSTANCE.logDebug("GetProductInfoByISBN : " + url);
    Document doc = WebFetcher.INSTANCE.fetchXml(url);

    return instance.parseProductInfo(doc);
  }

  public final DataCommonType.JsonMsg submitStatus(String postData) {
    Intrinsics.checkNotNullParameter(postData, "postData");
    String url = AppConfig.getGoodsStatusUrl();
    AppLog.INSTANCE.logDebug("url : " + url);
    AppLog.INSTANCE.logDebug("GetStatus 2 : " + postData);
    // The second argument is null here, where fetchUsedGoods and submitWithCookie pass their
    // cookie; the post data goes in the third.
    JSONObject json = WebFetcher.INSTANCE.fetchJsonObject(url, null, postData);
    DataCommonType.JsonMsg jsonMsg = new DataCommonType.JsonMsg();

    // A reply that CreateObject cannot read is logged and gives null rather than a partly filled
    // message.
    try {
      jsonMsg.CreateObject(json);
    } catch (Exception e) {
      AppLog.INSTANCE.logError(String.valueOf(e.getMessage()));
      return null;
    }

    return jsonMsg;
  }

  public final DataProductType.UsedGoods fetchUsedGoods(String productNo, String cookie) {
    Intrinsics.checkNotNullParameter(productNo, "ProductNo");
    Intrinsics.checkNotNullParameter(cookie, "cookie");
    String url = AppConfig.getSearchInfoUrl() + "?goodsNo=" + productNo;
    AppLog.INSTANCE.logDebug("url : " + url);
    // Sends the cookie with no post data, the reverse of submitStatus.
    JSONObject json = WebFetcher.INSTANCE.fetchJsonObject(url, cookie, null);
    DataProductType.UsedGoods usedGoods = new DataProductType.UsedGoods();

    try {
      usedGoods.createObject(json);
    } catch (Exception e) {
      AppLog.INSTANCE.logError(e.toString());
      return null;
    }

    return usedGoods;
  }

  public final DataCommonType.JsonMsg submitWithCookie(String postData, String cookie) {
    Intrinsics.checkNotNullParameter(postData, "postData");
    Intrinsics.checkNotNullParameter(cookie, "cookie");
    String url = AppConfig.getInsertProductUrl();
    AppLog.INSTANCE.logDebug("url : " + url);
    // Sends both the post data and the cookie to the insert-product URL, and reads the JSON reply
    // the same way as submitStatus.
    JSONObject json = WebFetcher.INSTANCE.fetchJsonObject(url, cookie, postData);
    DataCommonType.JsonMsg jsonMsg = new DataCommonType.JsonMsg();

    try {
      jsonMsg.CreateObject(json);
    } catch (Exception e) {
      AppLog.INSTANCE.logError(e.toString());
      return null;
    }

    return jsonMsg;
  }

  public final DataCommonType.MsgReturn setNotiUsed(String memno, String noticode) {
    Intrinsics.checkNotNullParameter(memno, "memno");
    Intrinsics.checkNotNullParameter(noticode, "noticode");
    String url = ApiUrls.instance.getNotiUsedSetUrl() + "?memno=" + memno + "&noticode=" + noticode;
    AppLog.INSTANCE.logDebug("url : " + url);
    Document doc = WebFetcher.INSTANCE.fetchXml(url);
    // Set and unset replies share the MsgReturn format, so the parser from AppInstallApi is
    // reused; it returns null only when the document is null.
    DataCommonType.MsgReturn apiMsgReturn = AppInstallApi.instance.parseMsgReturn(doc);
    AppLog.INSTANCE.logDebug("apiMsgReturn : " + apiMsgReturn);

    return apiMsgReturn;
  }

  public final DataCommonType.MsgReturn unsetNotiUsed(String memno, String noticode) {
    Intrinsics.checkNotNullParameter(memno, "memno");
    Intrinsics.checkNotNullParameter(noticode, "noticode");
    String url = ApiUrls.instance.getNotiUsedUnSetUrl() + "?memno=" + memno + "&noticode=" + noticode;
    AppLog.INSTANCE.logDebug("url : " + url);
    Document doc = WebFetcher.INSTANCE.fetchXml(url);

    return AppInstallApi.instance.parseMsgReturn(doc);
  }

  public final String uploadImage(String src) {
    Intrinsics.checkNotNullParameter(src, "src");
    String url = AppConfig.getSaveUploadFileUrl();
    AppLog.INSTANCE.logDebug("url : " + url);
    String returnedValue = WebFetcher.INSTANCE.uploadFile(url, src);
    AppLog.INSTANCE.logDebug("return : " + returnedValue);

    try {
      // The response is '^'-separated; trailing empty parts are dropped and the second part is returned.
      Regex regex = new Regex("\\^");
      // Kotlin's Regex.split treats limit 0 as no limit and keeps trailing empty strings, unlike
      // Java's String.split.
      List<String> words = regex.split(returnedValue, 0);
      List trimmed;
      if (!words.isEmpty()) {
        // Walks back from the end to the last non-empty part. After previous() returns that part,
        // nextIndex() is its index, so take(index + 1) keeps everything up to it. For "x^y^" the
        // parts are x, y and "", the walk stops at y with nextIndex 1, take(2) gives x and y, and
        // element 1, "y", is returned.
        ListIterator<String> iterator = words.listIterator(words.size());

        while (iterator.hasPrevious()) {
          if (iterator.previous().length() != 0) {
            trimmed = CollectionsKt.take((Iterable) words, iterator.nextIndex() + 1);
            // With only one non-empty part, as in "x^", index 1 is out of bounds; the exception is
            // caught and null is returned.
            return ((String[]) ((Collection) trimmed).toArray(new String[0]))[1];
          }
        }
      }

      // Reached when every part is empty. Indexing the empty array throws, and the catch returns
      // null.
      trimmed = CollectionsKt.emptyList();
      return ((String[]) ((Collection) trimmed).toArray(new String[0]))[1];
    } catch (Exception e) {
      AppLog.INSTANCE.logError(String.valueOf(e.getMessage()));
      return null;
    }
  }

}
