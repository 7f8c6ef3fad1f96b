package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.igaworks.v2.core.AdBrixRm;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ShopServer;
import web.bridge.WebEventBridge;
import web.bridge.WebEventInterface;

/** Issue 14: the shop pages' analytics events, through WebEventBridge to AdBrix. */
@RunWith(RobolectricTestRunner.class)
public class WebEventTest {
  /**
   * The key "quantitiy" is the one the pages send.
   */
  private static final String PRODUCT = "{\"product_id\":\"P1\",\"product_name\":\"Book One\",\"price\":12000,"
      + "\"quantitiy\":3,\"discount\":1000,\"currency\":\"KRW\",\"category\":\"novel\","
      + "\"category_name\":\"Novel\",\"goods_auth\":\"default\"}";

  private ShopServer server;

  @Before
  public void setUp() throws Exception {
    server = ShopServer.start();
    // AdBrixRm records calls statically, so each test starts and ends with an empty record.
    AdBrixRm.reset();
  }

  @After
  public void tearDown() {
    server.stop();
    AdBrixRm.reset();
  }

  /** A page's message: the event name and the Base64 of its JSON payload, as WebToAppMessage. */
  private static String message(String eventName, String payload) {
    JsonObject message = new JsonObject();
    message.addProperty("event_name", eventName);
    // NO_WRAP keeps the Base64 free of line breaks inside the JSON string.
    message.addProperty("params", Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    return message.toString();
  }

  /** A product view sent by a page in the main screen's WebView reaches AdBrix as productView. */
  @Test
  public void productViewFromTheMainPageReachesAdBrix() {
    ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
    Object bridge = shadowOf(main.binding.webView).getJavascriptInterface("WebEventBridge");
    // Drops calls made while the main screen was set up, so only the dispatched event is counted.
    AdBrixRm.reset();
    ((WebEventInterface) bridge).dispatch(message("abx_productView", "{\"user_no\":\"1001\",\"products\":[" + PRODUCT + "]}"));

    List<AdBrixRm.Call> calls = AdBrixRm.getCalls("productView");
    assertEquals(1, calls.size());
    assertEquals("1001", calls.get(0).getAttrs().get("user_no"));
    AdBrixRm.CommerceProductModel product = calls.get(0).getProducts().get(0);
    assertEquals("P1", product.getProductID());
    assertEquals("Book One", product.getProductName());
    assertEquals("novel", product.getCategory().getCategory());
    assertEquals(12000.0, product.getPrice(), 0);
    assertEquals(1000.0, product.getDiscount(), 0);
    assertEquals(AdBrixRm.Currency.KR_KRW, product.getCurrency());
    // A product view reports quantity 1, whatever the payload's quantitiy; the purchase below
    // keeps it.
    assertEquals(1, product.getQuantity());
  }

  /** A purchase reaches AdBrix with the order, every product (and its attributes) and the payment method. */
  @Test
  public void purchaseReachesAdBrix() {
    // Uses the static bridge instance, with no screen built.
    WebEventBridge.instance.dispatch(message("abx_purchase", "{\"user_no\":\"1001\",\"orderId\":\"ORD-9\","
        + "\"orderSale\":23000,\"discount\":1000,\"deliveryCharge\":2500,\"paymentMethod\":1,\"products\":[" + PRODUCT
        + ",{\"product_id\":\"P2\",\"product_name\":\"Book Two\",\"price\":11000,\"quantitiy\":2,\"discount\":0,"
        + "\"currency\":\"KRW\",\"category\":\"essay\",\"category_name\":\"default\",\"goods_auth\":\"adult\"}]}"));

    AdBrixRm.Call purchase = AdBrixRm.getLastCall();
    assertEquals("purchase", purchase.getMethod());
    assertEquals("ORD-9", purchase.getName());
    assertEquals(23000.0, (Double) purchase.get("orderSale"), 0);
    assertEquals(1000.0, (Double) purchase.get("discount"), 0);
    assertEquals(2500.0, (Double) purchase.get("deliveryCharge"), 0);
    // Payment method 1 is expected to map to CREDIT_CARD.
    assertEquals(AdBrixRm.CommercePaymentMethod.CREDIT_CARD, purchase.get("paymentMethod"));
    assertEquals("1001", purchase.getAttrs().get("user_no"));
    List<AdBrixRm.CommerceProductModel> products = purchase.getProducts();
    assertEquals(2, products.size());
    assertEquals("P1", products.get(0).getProductID());
    assertEquals(3, products.get(0).getQuantity());
    assertEquals("Novel", products.get(0).getAttrModel().get("category_name"));
    // Attributes whose value is "default" are dropped, here goods_auth and below category_name.
    assertNull(products.get(0).getAttrModel().get("goods_auth"));
    assertEquals("P2", products.get(1).getProductID());
    assertEquals(2, products.get(1).getQuantity());
    assertNull(products.get(1).getAttrModel().get("category_name"));
    assertEquals("adult", products.get(1).getAttrModel().get("goods_auth"));
  }

  /** A sign-up reaches AdBrix with its channel and user number. */
  @Test
  public void signUpReachesAdBrix() {
    WebEventBridge.instance.dispatch(message("abx_signUp", "{\"user_no\":\"2002\",\"signChannel\":7}"));

    AdBrixRm.Call signUp = AdBrixRm.getLastCall();
    assertEquals("signUp", signUp.getMethod());
    // Sign channel 7 is expected to map to USER_ID.
    assertEquals(AdBrixRm.CommonSignUpChannel.USER_ID, signUp.get("channel"));
    assertEquals("2002", signUp.getAttrs().get("user_no"));
  }

  /**
   * An event name the bridge does not know goes out only as a plain custom event with the
   * payload's flat fields (the generic path), never as a commerce or common call.
   */
  @Test
  public void unknownEventGoesOutOnlyAsAPlainEvent() {
    WebEventBridge.instance.dispatch(message("abx_newThing", "{\"user_no\":\"3003\",\"count\":3}"));

    List<AdBrixRm.Call> calls = AdBrixRm.getCalls();
    assertEquals(1, calls.size());
    assertEquals("event", calls.get(0).getMethod());
    assertEquals("abx_newThing", calls.get(0).getName());
    assertEquals("3003", calls.get(0).getAttrs().get("user_no"));
    // Numbers in the payload arrive as strings.
    assertEquals("3", calls.get(0).getAttrs().get("count"));
  }

  /** A purchase whose payload is not the purchase JSON is logged and dropped: nothing reaches AdBrix. */
  @Test
  public void badPurchasePayloadReachesNothing() {
    // products is a string, not an array, so the purchase JSON cannot be read.
    WebEventBridge.instance.dispatch(message("abx_purchase", "{\"user_no\":\"1001\",\"products\":\"none\"}"));
    assertTrue(AdBrixRm.getCalls().isEmpty());
  }
}
