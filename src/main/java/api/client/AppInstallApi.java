/*
 * Reports an app installation to the member service and turns the XML reply into a MsgReturn.
 * requestAppInstallation builds the query from the member number, the configured app id and the
 * version, fetches the XML through WebFetcher and passes it to parseMsgReturn. ProductApi also
 * uses parseMsgReturn for its notification set and unset replies.
 */
package api.client;

import com.quavolio.commerce.AppConfig;

import com.quavolio.commerce.data.DataCommonType;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppLog;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class AppInstallApi {

  public static final AppInstallApi instance = new AppInstallApi();

  private AppInstallApi() {
  }

  public final DataCommonType.MsgReturn requestAppInstallation(String memNo, String appver) {
    Intrinsics.checkNotNullParameter(memNo, "memNo");
    Intrinsics.checkNotNullParameter(appver, "appver");
    try {
      String url = ApiUrls.instance.getSetAppInstallationUrl() + "?memno=" + memNo + "&apppid=" + AppConfig.getAppId() + "&appver=" + appver;
      AppLog.INSTANCE.logInfo("set app installation url : " + url);
      Document doc = WebFetcher.INSTANCE.fetchXml(url);

      return AppInstallApi.instance.parseMsgReturn(doc);
    } catch (Exception e) {
      AppLog.INSTANCE.logError(String.valueOf(e.getMessage()));
      return null;
    }
  }

  public final DataCommonType.MsgReturn parseMsgReturn(Document doc) {
    if (doc == null)
      return null;

    Node root = doc.getDocumentElement();
    DataCommonType.MsgReturn msgReturn = new DataCommonType.MsgReturn();
    NodeList children = root.getChildNodes();
    HashMap<String, String> map = WebFetcher.INSTANCE.nodeListToMap(children);

    if (map != null)
      msgReturn.loadFromMap(map);

    return msgReturn;
  }

}
