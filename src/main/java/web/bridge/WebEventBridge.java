/*
 * Receives JSON messages from a web page and turns them into AdBrix analytics calls. Each message
 * names an event and carries Base64-encoded JSON params. dispatch, on the shared instance, parses
 * the envelope, decodes the params as UTF-8 and picks a private handler by exact event name;
 * sendGenericEvent takes any name that is not listed. Every handler first passes the event name
 * and decoded params to AppUtils.Companion.logEvent, then reads the params into its payload class
 * and builds AdBrix attribute, product and category models for a custom AdBrixRm.event or a
 * commerce, sign-up or session call. No state is shared, and each Gson is built per call. Most
 * handlers let parse and SDK exceptions escape to dispatch's caller; only a few catch them.
 */
package web.bridge;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.igaworks.v2.core.AbxCommerce;
import com.igaworks.v2.core.AbxCommon;
import com.igaworks.v2.core.AdBrixRm;
import com.quavolio.commerce.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.util.AppLog;

import app.analytics.event.AddToCartPayload;
import app.analytics.event.CartPayload;
import app.analytics.event.CategoryViewPayload;
import app.analytics.event.SubscriptionEventPayload;
import app.analytics.event.ClickUrlSlotPayload;
import app.analytics.event.SignUpCompletePayload;
import app.analytics.event.SignUpStep1Payload;
import app.analytics.event.SignUpStep2Payload;
import app.analytics.event.TerminationReservePayload;
import app.analytics.event.WebToAppMessage;
import app.analytics.event.IntroBannerClickPayload;
import app.analytics.event.IntroBannerImpressionPayload;
import app.analytics.event.LoginPayload;
import app.analytics.event.OneCommentEvent;
import app.analytics.event.PageViewEvent;
import app.analytics.event.TagClickEvent;
import app.analytics.event.ProductViewPayload;
import app.analytics.event.ProductItem;
import app.analytics.event.PurchaseEvent;
import app.analytics.event.SearchEvent;
import app.analytics.event.ShareEvent;
import app.analytics.event.SignInAuthorizationEvent;
import app.analytics.event.SignInStartEvent;
import app.analytics.event.SignUpEvent;
import app.analytics.event.SleepWakeUpEvent;
import app.analytics.event.ViewHomeEvent;

/**
 * Holds one stateless dispatcher that all callers reach through the static instance field.
 */
public final class WebEventBridge {
    /**
     * Created once when the class loads, so callers use WebEventBridge.instance.dispatch(json) and
     * never build their own dispatcher.
     */
    public static final EventDispatcher instance = new EventDispatcher(null);

    /**
     * Has no fields: each dispatch call parses, decodes and routes on its own, so calls do not
     * affect each other.
     */
    public static final class EventDispatcher {
        private EventDispatcher() {
        }

        /**
         * The marker argument is ignored and only tells this constructor apart from the private
         * one; the static field passes null.
         */
        public EventDispatcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Parses a web-to-app message, decodes its Base64 params and forwards them to the matching AdBrix event.
         */
        public final void dispatch(String message) {
            // Nothing in dispatch catches exceptions, so a malformed envelope, bad Base64 or a
            // failing handler throws back to whoever calls dispatch.
            JsonElement jsonElement = JsonParser.parseString(message);
            Gson gson = new GsonBuilder().setLenient().create();
            // The envelope is read into WebToAppMessage, whose getEventName picks the route and
            // whose getParams holds the Base64 text of the event's own JSON.
            WebToAppMessage webToApp = gson.fromJson(jsonElement, WebToAppMessage.class);
            // Flag 0 is Base64.DEFAULT. Text that is not valid Base64 makes decode throw
            // IllegalArgumentException before any handler runs.
            byte[] decoded = Base64.decode(webToApp.getParams(), 0);
            // The decoded bytes are read as UTF-8, so non-ASCII values such as product names reach
            // the handlers unchanged.
            String decodedParams = new String(decoded, Charsets.UTF_8);
            // A Java string switch matches by equals, so names are exact and case-sensitive. A
            // null event name throws NullPointerException here, and any name that is not listed,
            // such as "my_event", goes to the default branch.
            switch (webToApp.getEventName()) {
                case "abx_login": sendLogin(webToApp.getEventName(), decodedParams); break;
                case "abx_logout": sendLogout(webToApp.getEventName(), decodedParams); break;
                case "abx_view_home": sendViewHome(webToApp.getEventName(), decodedParams); break;
                // "add_to_cart" and "abx_addToCart" are different routes: the first sends a custom
                // event with the first product's id and name, the second a full commerce addToCart
                // with every product.
                case "add_to_cart": sendAddToCartEvent(webToApp.getEventName(), decodedParams); break;
                case "abx_addToCart": sendAddToCart(webToApp.getEventName(), decodedParams); break;
                case "abx_cartView": sendCartView(webToApp.getEventName(), decodedParams); break;
                case "abx_share": sendShare(webToApp.getEventName(), decodedParams); break;
                case "abx_signUp": sendSignUp(webToApp.getEventName(), decodedParams); break;
                case "abx_search": sendSearch(webToApp.getEventName(), decodedParams); break;
                case "abx_category_view": sendCategoryView(webToApp.getEventName(), decodedParams); break;
                case "abx_productView": sendProductView(webToApp.getEventName(), decodedParams); break;
                case "abx_purchase": sendPurchase(webToApp.getEventName(), decodedParams); break;
                // This route only reaches logEvent; sendPushEnable makes no SDK call.
                case "abx_setPushEnable": sendPushEnable(webToApp.getEventName(), decodedParams); break;
                // Removing from the cart and selecting a gift are both sent as
                // AbxCommerce.listView calls, told apart by the my_custom_event_name attribute.
                case "click_removeFromCart_btn": sendRemoveFromCartClick(webToApp.getEventName(), decodedParams); break;
                case "select_gift": sendSelectGift(webToApp.getEventName(), decodedParams); break;
                case "sign_in_authorization": sendSignInAuthorization(webToApp.getEventName(), decodedParams); break;
                case "sign_in_start": sendSignInStart(webToApp.getEventName(), decodedParams); break;
                case "sleep_wakeup": sendSleepWakeup(webToApp.getEventName(), decodedParams); break;
                case "pageview": sendPageView(webToApp.getEventName(), decodedParams); break;
                case "product_tag_click": sendProductTagClick(webToApp.getEventName(), decodedParams); break;
                case "cremaclub_signUp_step1": sendSignUpStep1(webToApp.getEventName(), decodedParams); break;
                case "cremaclub_signUp_step2": sendSignUpStep2(webToApp.getEventName(), decodedParams); break;
                case "cremaclub_signUp_complete": sendSignUpComplete(webToApp.getEventName(), decodedParams); break;
                case "cremaclub_termination_reserve": sendTerminationReserve(webToApp.getEventName(), decodedParams); break;
                case "cremaclub_cancel_termination_reserve": sendCancelTerminationReserve(webToApp.getEventName(), decodedParams); break;
                case "cremaclub_mainBanner_click": sendMainBannerClick(webToApp.getEventName(), decodedParams); break;
                case "app_intro_banner_click": sendIntroBannerClick(webToApp.getEventName(), decodedParams); break;
                case "app_intro_banner_impression": sendIntroBannerImpression(webToApp.getEventName(), decodedParams); break;
                case "one_comment": sendComment(webToApp.getEventName(), decodedParams); break;
                // Unknown names are still sent, with every top-level field copied as a string
                // attribute, so new web events reach AdBrix without a case here.
                default: sendGenericEvent(webToApp.getEventName(), decodedParams); break;
            }
        }

        /**
         * Sends a custom event named after the web event, with user_no as its only attribute;
         * other payload fields are not sent.
         */
        private final void sendSignInAuthorization(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SignInAuthorizationEvent parsedEvent = new GsonBuilder().setLenient().create().fromJson(params, SignInAuthorizationEvent.class);
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", parsedEvent.getUserNo()));
        }

        /**
         * Same form as sendSignInAuthorization: a custom event with user_no only.
         */
        private final void sendSignInStart(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SignInStartEvent parsedEvent = new GsonBuilder().setLenient().create().fromJson(params, SignInStartEvent.class);
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", parsedEvent.getUserNo()));
        }

        /**
         * Sends user_no and sleep_day as the two attributes of a custom event.
         */
        private final void sendSleepWakeup(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SleepWakeUpEvent parsedEvent = new GsonBuilder().setLenient().create().fromJson(params, SleepWakeUpEvent.class);
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", parsedEvent.getUserNo()).setAttrs("sleep_day", parsedEvent.getSleepDay()));
        }

        // Fallback for unknown events: every top-level JSON field becomes an attribute.
        private final void sendGenericEvent(String eventName, String params) {
            // The debug line and logEvent both run before parsing, so they still happen when the
            // params below fail to convert.
            AppLog.INSTANCE.logDebug("이걸 안타야 하는데..! : 커스텀 json 잘 넘기는 함수 . eventName : " + eventName);
            AppUtils.Companion.logEvent(eventName, params);
            JsonElement json = JsonParser.parseString(params);
            // getAsJsonObject throws IllegalStateException if the params are a JSON array or a
            // bare value instead of an object.
            Set<Map.Entry<String, JsonElement>> set = json.getAsJsonObject().entrySet();
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel();
            for (Map.Entry<String, JsonElement> entry : set) {
                // getAsString turns numbers and booleans into text: {"user_no":12,"vip":true}
                // gives user_no="12" and vip="true". A nested object or a JSON null throws, and
                // the event is then not sent.
                attrModel.setAttrs(entry.getKey(), entry.getValue().getAsString());
            }
            AdBrixRm.event(eventName, attrModel);
        }

        private final void sendAddToCart(String eventName, String params) {
            // The whole body is in the try, so a parse error, a missing product list or an SDK
            // failure is logged through AppLog.logError and printed. addToCart is then skipped and
            // dispatch returns normally.
            try {
                AppUtils.Companion.logEvent(eventName, params);
                AddToCartPayload payload = new GsonBuilder().setLenient().create().fromJson(params, AddToCartPayload.class);
                // user_no is attached to the event as a whole; per-product details go into each
                // product's own attribute model below.
                AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo());
                List commerceProductModels = new ArrayList();
                int i = 0;
                // The size is read once before the loop. An empty product list still calls
                // addToCart, with an empty list; a null list throws here and is caught below.
                int size = payload.getProducts().size();
                while (i < size) {
                    AdBrixRm.AttrModel paramsModel = new AdBrixRm.AttrModel();
                    // "default" marks a missing value, so category_name is left out for it.
                    // Intrinsics.areEqual is null-safe, so a null category name does not equal
                    // "default" and is passed to setAttrs as null.
                    if (!Intrinsics.areEqual(payload.getProducts().get(i).getCategoryName(), "default")) {
                        paramsModel.setAttrs("category_name", payload.getProducts().get(i).getCategoryName());
                    }
                    // goods_auth follows the same "default" rule as category_name, each checked
                    // separately, so a product can carry either, both or neither.
                    if (!Intrinsics.areEqual(payload.getProducts().get(i).getGoodsAuth(), "default")) {
                        paramsModel.setAttrs("goods_auth", payload.getProducts().get(i).getGoodsAuth());
                    }
                    // Each product copies id, name, category, currency (mapped from its code),
                    // discount, price and the payload's own quantity, plus the optional attributes
                    // built above.
                    AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel().setProductID(payload.getProducts().get(i).getProductId()).setProductName(payload.getProducts().get(i).getProductName()).setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getProducts().get(i).getCategory())).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(payload.getProducts().get(i).getCurrency())).setDiscount(payload.getProducts().get(i).getDiscount()).setPrice(payload.getProducts().get(i).getPrice()).setQuantity(payload.getProducts().get(i).getQuantity()).setAttrModel(paramsModel);
                    commerceProductModels.add(commerceProductModel);
                    i++;
                }
                AbxCommerce.addToCart(commerceProductModels, attrModel);
            } catch (Exception e) {
                AppLog.INSTANCE.logError(e.toString());
                e.printStackTrace();
            }
        }

        /**
         * Same product mapping as sendAddToCart, but with no try: any parse or SDK exception
         * escapes through dispatch to its caller.
         */
        private final void sendCartView(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            CartPayload payload = new GsonBuilder().setLenient().create().fromJson(params, CartPayload.class);
            // The event-level attributes add total_cart_size and total_cart_value, as sent by the
            // page, to user_no.
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("total_cart_size", payload.getTotalCartSize()).setAttrs("total_cart_value", payload.getTotalCartValue());
            List commerceProductModels = new ArrayList();
            int i = 0;
            int size = payload.getProducts().size();
            while (i < size) {
                AdBrixRm.AttrModel paramsModel = new AdBrixRm.AttrModel();
                // The same "default" filtering as sendAddToCart is applied to each product's
                // category_name and goods_auth.
                if (!Intrinsics.areEqual(payload.getProducts().get(i).getCategoryName(), "default")) {
                    paramsModel.setAttrs("category_name", payload.getProducts().get(i).getCategoryName());
                }
                if (!Intrinsics.areEqual(payload.getProducts().get(i).getGoodsAuth(), "default")) {
                    paramsModel.setAttrs("goods_auth", payload.getProducts().get(i).getGoodsAuth());
                }
                AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel().setProductID(payload.getProducts().get(i).getProductId()).setProductName(payload.getProducts().get(i).getProductName()).setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getProducts().get(i).getCategory())).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(payload.getProducts().get(i).getCurrency())).setDiscount(payload.getProducts().get(i).getDiscount()).setPrice(payload.getProducts().get(i).getPrice()).setQuantity(payload.getProducts().get(i).getQuantity()).setAttrModel(paramsModel);
                commerceProductModels.add(commerceProductModel);
                i++;
            }
            // Sends the full cart list with the cart totals in one cartView call.
            AbxCommerce.cartView(commerceProductModels, attrModel);
        }

        private final void sendCategoryView(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            CategoryViewPayload payload = new GsonBuilder().setLenient().create().fromJson(params, CategoryViewPayload.class);
            // The viewed category comes from the payload's top-level category and is separate from
            // each product's own category set inside the loop.
            AdBrixRm.CommerceCategoriesModel categoryModel = new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getCategory());
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo());
            List commerceProductModels = new ArrayList();
            int i = 0;
            int size = payload.getProducts().size();
            while (i < size) {
                // Category-view products carry no per-product attributes: setAttrModel(null), and
                // no "default" filtering takes place.
                AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel().setProductID(payload.getProducts().get(i).getProductId()).setProductName(payload.getProducts().get(i).getProductName()).setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getProducts().get(i).getCategory())).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(payload.getProducts().get(i).getCurrency())).setDiscount(payload.getProducts().get(i).getDiscount()).setAttrModel(null).setPrice(payload.getProducts().get(i).getPrice()).setQuantity(payload.getProducts().get(i).getQuantity());
                commerceProductModels.add(commerceProductModel);
                i++;
            }
            // An empty product list still reports the category view, with an empty list.
            AbxCommerce.categoryView(categoryModel, commerceProductModels, attrModel);
        }

        private final void sendLogin(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            LoginPayload payload = new GsonBuilder().setLenient().create().fromJson(params, LoginPayload.class);
            // Only the user id is used; AdBrixRm.login gets no other field from the payload.
            AdBrixRm.login(payload.getUserId());
        }

        private final void sendLogout(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            // The params are only passed to logEvent; AdBrixRm.logout takes no arguments.
            AdBrixRm.logout();
        }

        private final void sendProductView(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            ProductViewPayload payload = new GsonBuilder().setLenient().create().fromJson(params, ProductViewPayload.class);
            // Only the first product is read. An empty product list makes get(0) throw, which
            // escapes through dispatch, and any other products are ignored.
            AdBrixRm.CommerceCategoriesModel categoryModel = new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getProducts().get(0).getCategory());
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo());
            // Quantity is always 1 for a product view, whatever the payload holds, and the product
            // carries no extra attributes.
            AbxCommerce.productView(new AdBrixRm.CommerceProductModel().setProductID(payload.getProducts().get(0).getProductId()).setProductName(payload.getProducts().get(0).getProductName()).setCategory(categoryModel).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(payload.getProducts().get(0).getCurrency())).setDiscount(payload.getProducts().get(0).getDiscount()).setAttrModel(null).setPrice(payload.getProducts().get(0).getPrice()).setQuantity(1), attrModel);
        }

        private final void sendPurchase(String eventName, String params) {
            try {
                AppUtils.Companion.logEvent(eventName, params);
                // Parsing is inside the try, so a malformed purchase payload is logged and dropped
                // instead of thrown.
                PurchaseEvent payload = new GsonBuilder().setLenient().create().fromJson(params, PurchaseEvent.class);
                AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo());
                // user_no travels in the purchase common properties, not in the product models.
                AdBrixRm.CommonProperties.Purchase purchaseProperties = new AdBrixRm.CommonProperties.Purchase().setAttrModel(attrModel);
                List commerceProductModels = new ArrayList();
                int i = 0;
                int size = payload.getProducts().size();
                while (i < size) {
                    AdBrixRm.AttrModel paramsModel = new AdBrixRm.AttrModel();
                    // Each purchased product gets the same optional category_name and goods_auth
                    // attributes as cart products, left out when the value is "default".
                    if (!Intrinsics.areEqual(payload.getProducts().get(i).getCategoryName(), "default")) {
                        paramsModel.setAttrs("category_name", payload.getProducts().get(i).getCategoryName());
                    }
                    if (!Intrinsics.areEqual(payload.getProducts().get(i).getGoodsAuth(), "default")) {
                        paramsModel.setAttrs("goods_auth", payload.getProducts().get(i).getGoodsAuth());
                    }
                    AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel().setProductID(payload.getProducts().get(i).getProductId()).setProductName(payload.getProducts().get(i).getProductName()).setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getProducts().get(i).getCategory())).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(payload.getProducts().get(i).getCurrency())).setDiscount(payload.getProducts().get(i).getDiscount()).setPrice(payload.getProducts().get(i).getPrice()).setQuantity(payload.getProducts().get(i).getQuantity()).setAttrModel(paramsModel);
                    commerceProductModels.add(commerceProductModel);
                    i++;
                }
                // The arguments go in this order: order id, products, order sale amount, order
                // discount, delivery charge, payment method mapped from its code, then the
                // properties holding user_no.
                AbxCommon.purchase(payload.getOrderId(), commerceProductModels, payload.getOrderSale(), payload.getDiscount(), payload.getDeliveryCharge(), AdBrixRm.CommercePaymentMethod.getMethodByMethodCode(payload.getPaymentMethod()), purchaseProperties);
            } catch (Exception e) {
                AppLog.INSTANCE.logError(e.toString());
                e.printStackTrace();
            }
        }

        private final void sendSearch(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SearchEvent payload = new GsonBuilder().setLenient().create().fromJson(params, SearchEvent.class);
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo());
            // The product list may be absent from search params; the null check below covers that
            // case.
            Iterable products = payload.getProducts();
            List commerceProductModels;
            if (products != null) {
                // collectionSizeOrDefault presizes the list to the collection's size, or to 10
                // when the Iterable is not a Collection.
                commerceProductModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
                for (ProductItem product : (Iterable<ProductItem>) products) {
                    // Search results carry no per-product attributes and skip the "default"
                    // filtering used for cart and purchase products.
                    commerceProductModels.add(new AdBrixRm.CommerceProductModel().setProductID(product.getProductId()).setProductName(product.getProductName()).setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(product.getCategory())).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(product.getCurrency())).setDiscount(product.getDiscount()).setAttrModel(null).setPrice(product.getPrice()).setQuantity(product.getQuantity()));
                }
            } else {
                // With no products, the search is still reported with its keyword and an empty
                // list, instead of failing.
                commerceProductModels = CollectionsKt.emptyList();
            }
            // The keyword, the mapped products and user_no go out in one call, whether the list is
            // full or empty.
            AbxCommerce.search(payload.getSearchKeyword(), commerceProductModels, attrModel);
        }

        private final void sendPushEnable(String eventName, String params) {
            // Only logEvent runs; no AdBrix call is made for this event.
            AppUtils.Companion.logEvent(eventName, params);
        }

        private final void sendShare(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            Gson mGson = new GsonBuilder().setLenient().create();
            ShareEvent share = mGson.fromJson(params, ShareEvent.class);
            // The products field holds a second, nested JSON value, which the same lenient Gson
            // parses again into one ProductItem.
            ProductItem products = mGson.fromJson(share.getProducts(), ProductItem.class);
            AdBrixRm.CommerceCategoriesModel categoryModel = new AdBrixRm.CommerceCategoriesModel().setCategory(products.getCategory());
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", share.getUserNo());
            AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel().setProductID(products.getProductId()).setProductName(products.getProductName()).setCategory(categoryModel).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(products.getCurrency())).setDiscount(products.getDiscount()).setAttrModel(null).setPrice(products.getPrice()).setQuantity(products.getQuantity());
            // The sharing channel is mapped from its code, and exactly one product is shared, with
            // user_no as the event attribute.
            AbxCommerce.share(AdBrixRm.CommerceSharingChannel.getChannelByChannelCode(share.getSharingChannel()), commerceProductModel, attrModel);
        }

        private final void sendSignUp(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            // Parsing sits outside the try, so malformed sign-up params throw through dispatch.
            // Only building the models and the SDK call are guarded.
            SignUpEvent payload = new GsonBuilder().setLenient().create().fromJson(params, SignUpEvent.class);
            try {
                AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo());
                AdBrixRm.CommonProperties.SignUp signUpProperties = new AdBrixRm.CommonProperties.SignUp().setAttrModel(attrModel);
                // The sign-up channel is mapped from the payload's code, and user_no goes in the
                // sign-up common properties.
                AbxCommon.signUp(AdBrixRm.CommonSignUpChannel.getChannelByChannelCode(payload.getSignChannel()), signUpProperties);
            } catch (Exception e) {
                // Errors here are only printed to the stack trace, unlike the other guarded
                // handlers, which also call AppLog.logError.
                e.printStackTrace();
            }
        }

        private final void sendViewHome(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            ViewHomeEvent payload = new GsonBuilder().setLenient().create().fromJson(params, ViewHomeEvent.class);
            // The home view carries user_no as its only attribute.
            AbxCommerce.viewHome(new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()));
        }

        private final void sendAddToCartEvent(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            CartPayload payload = new GsonBuilder().setLenient().create().fromJson(params, CartPayload.class);
            // Only the first product's id and name are sent, so an empty product list throws here.
            // This is a custom event, not a commerce addToCart.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("product_id", payload.getProducts().get(0).getProductId()).setAttrs("product_name", payload.getProducts().get(0).getProductName()));
        }

        private final void sendIntroBannerClick(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            IntroBannerClickPayload payload = new GsonBuilder().setLenient().create().fromJson(params, IntroBannerClickPayload.class);
            // Sends four attributes for the banner click: user_no, user_id, slot_no and click_url.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("user_id", payload.getUserId()).setAttrs("slot_no", payload.getSlotNo()).setAttrs("click_url", payload.getClickUrl()));
        }

        private final void sendIntroBannerImpression(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            IntroBannerImpressionPayload payload = new GsonBuilder().setLenient().create().fromJson(params, IntroBannerImpressionPayload.class);
            // Same attributes as the banner click, except that impression_url replaces click_url.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("user_id", payload.getUserId()).setAttrs("slot_no", payload.getSlotNo()).setAttrs("impression_url", payload.getImpressionUrl()));
        }

        private final void sendRemoveFromCartClick(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            CartPayload payload = new GsonBuilder().setLenient().create().fromJson(params, CartPayload.class);
            // my_custom_event_name holds the web event name inside the attributes, because the
            // listView call below takes no event-name argument.
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("my_custom_event_name", eventName);
            AdBrixRm.AttrModel paramsModel = new AdBrixRm.AttrModel();
            // Only the first product is used; an empty list throws on get(0) before the try below
            // is reached.
            if (!Intrinsics.areEqual(payload.getProducts().get(0).getCategoryName(), "default")) {
                paramsModel.setAttrs("category_name", payload.getProducts().get(0).getCategoryName());
            }
            if (!Intrinsics.areEqual(payload.getProducts().get(0).getGoodsAuth(), "default")) {
                paramsModel.setAttrs("goods_auth", payload.getProducts().get(0).getGoodsAuth());
            }
            AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel().setProductID(payload.getProducts().get(0).getProductId()).setProductName(payload.getProducts().get(0).getProductName()).setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getProducts().get(0).getCategory())).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(payload.getProducts().get(0).getCurrency())).setDiscount(payload.getProducts().get(0).getDiscount()).setPrice(payload.getProducts().get(0).getPrice()).setQuantity(payload.getProducts().get(0).getQuantity()).setAttrModel(paramsModel);
            // Only the SDK call is guarded, so parse and model errors above still escape through
            // dispatch.
            try {
                AbxCommerce.listView(Collections.singletonList(commerceProductModel), attrModel);
            } catch (Exception e) {
                AppLog.INSTANCE.logError(e.toString());
            }
        }

        private final void sendCancelTerminationReserve(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SubscriptionEventPayload payload = new GsonBuilder().setLenient().create().fromJson(params, SubscriptionEventPayload.class);
            // Cancelling a termination reserve sends the same four attributes as
            // sendTerminationReserve, under its own event name.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("user_id", payload.getUserId()).setAttrs("subscription_plan", payload.getSubscriptionPlan()).setAttrs("end_date", payload.getEndDate()));
        }

        private final void sendMainBannerClick(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            ClickUrlSlotPayload payload = new GsonBuilder().setLenient().create().fromJson(params, ClickUrlSlotPayload.class);
            // Sends user_no, click_url and slot_no for the main banner click.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("click_url", payload.getClickUrl()).setAttrs("slot_no", payload.getSlotNo()));
        }

        private final void sendSignUpComplete(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SignUpCompletePayload payload = new GsonBuilder().setLenient().create().fromJson(params, SignUpCompletePayload.class);
            // Sign-up completion adds first_subscription to the user, plan and end-date attributes
            // sent for a termination reserve.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("user_id", payload.getUserId()).setAttrs("subscription_plan", payload.getSubscriptionPlan()).setAttrs("first_subscription", payload.getFirstSubscription()).setAttrs("end_date", payload.getEndDate()));
        }

        private final void sendSignUpStep1(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SignUpStep1Payload payload = new GsonBuilder().setLenient().create().fromJson(params, SignUpStep1Payload.class);
            // Step one sends only user_no and user_id.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("user_id", payload.getUserId()));
        }

        private final void sendSignUpStep2(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            SignUpStep2Payload payload = new GsonBuilder().setLenient().create().fromJson(params, SignUpStep2Payload.class);
            // Step two sends the same two attributes as step one, under its own event name.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("user_id", payload.getUserId()));
        }

        private final void sendTerminationReserve(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            TerminationReservePayload payload = new GsonBuilder().setLenient().create().fromJson(params, TerminationReservePayload.class);
            // Sends user_no, user_id, subscription_plan and end_date.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("user_id", payload.getUserId()).setAttrs("subscription_plan", payload.getSubscriptionPlan()).setAttrs("end_date", payload.getEndDate()));
        }

        private final void sendComment(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            OneCommentEvent payload = new GsonBuilder().setLenient().create().fromJson(params, OneCommentEvent.class);
            // Product fields are read straight from the comment payload, not from a product list,
            // and sent as plain custom-event attributes.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("product_id", payload.getProductId()).setAttrs("product_name", payload.getProductName()).setAttrs("category", payload.getCategory()));
        }

        private final void sendPageView(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            PageViewEvent payload = new GsonBuilder().setLenient().create().fromJson(params, PageViewEvent.class);
            // Sends page_title and page_url together with user_no for each page view.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("page_title", payload.getPageTitle()).setAttrs("page_url", payload.getPageUrl()));
        }

        private final void sendProductTagClick(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            TagClickEvent payload = new GsonBuilder().setLenient().create().fromJson(params, TagClickEvent.class);

            // The nested products value is parsed with a default, non-lenient Gson, while the
            // outer params above used a lenient one.
            Gson mGson = new Gson();
            ProductItem products = mGson.fromJson(payload.getProducts(), ProductItem.class);

            // The attributes mix strings, boxed price, quantity and discount, and the Currency
            // value mapped from the product's code, all on one custom event instead of a commerce
            // call.
            AdBrixRm.event(eventName, new AdBrixRm.AttrModel()
                    .setAttrs("user_no", payload.getUserNo())
                    .setAttrs("tag_name", payload.getTagName())
                    .setAttrs("product_id", products.getProductId())
                    .setAttrs("product_name", products.getProductName())
                    .setAttrs("price", Double.valueOf(products.getPrice()))
                    .setAttrs("quantitiy", Integer.valueOf(products.getQuantity()))
                    .setAttrs("discount", Double.valueOf(products.getDiscount()))
                    .setAttrs("currency", AdBrixRm.Currency.getCurrencyByCurrencyCode(products.getCurrency()))
                    .setAttrs("category", products.getCategory()));
        }

        private final void sendSelectGift(String eventName, String params) {
            AppUtils.Companion.logEvent(eventName, params);
            CartPayload payload = new GsonBuilder().setLenient().create().fromJson(params, CartPayload.class);
            // As with removing from the cart, the web event name travels in my_custom_event_name
            // on a listView call.
            AdBrixRm.AttrModel attrModel = new AdBrixRm.AttrModel().setAttrs("user_no", payload.getUserNo()).setAttrs("my_custom_event_name", eventName);
            List commerceProductModels = new ArrayList();
            int i = 0;
            int size = payload.getProducts().size();
            // Unlike sendRemoveFromCartClick, every product in the payload is mapped, with the
            // same "default" filtering of category_name and goods_auth.
            while (i < size) {
                AdBrixRm.AttrModel paramsModel = new AdBrixRm.AttrModel();
                if (!Intrinsics.areEqual(payload.getProducts().get(i).getCategoryName(), "default")) {
                    paramsModel.setAttrs("category_name", payload.getProducts().get(i).getCategoryName());
                }
                if (!Intrinsics.areEqual(payload.getProducts().get(i).getGoodsAuth(), "default")) {
                    paramsModel.setAttrs("goods_auth", payload.getProducts().get(i).getGoodsAuth());
                }
                AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel().setProductID(payload.getProducts().get(i).getProductId()).setProductName(payload.getProducts().get(i).getProductName()).setCategory(new AdBrixRm.CommerceCategoriesModel().setCategory(payload.getProducts().get(i).getCategory())).setCurrency(AdBrixRm.Currency.getCurrencyByCurrencyCode(payload.getProducts().get(i).getCurrency())).setDiscount(payload.getProducts().get(i).getDiscount()).setPrice(payload.getProducts().get(i).getPrice()).setQuantity(payload.getProducts().get(i).getQuantity()).setAttrModel(paramsModel);
                commerceProductModels.add(commerceProductModel);
                i++;
            }
            // Only listView is guarded; a parse error or a null product list above throws through
            // dispatch.
            try {
                AbxCommerce.listView(commerceProductModels, attrModel);
            } catch (Exception e) {
                AppLog.INSTANCE.logError(e.toString());
            }
        }
    }
}
