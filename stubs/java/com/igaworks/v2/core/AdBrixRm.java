// Stand-in for the AdBrix SDK's main entry point (the vendor SDK is not served by any registry): only the members this app calls, recording what it is sent.
package com.igaworks.v2.core;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.igaworks.v2.core.result.SetSubscriptionStatusResult;

import io.adbrix.sdk.domain.model.SubscriptionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nothing is sent anywhere: every call is kept as a {@link Call} in {@link #getCalls()}, and the
 * state the calls set (user id, registration id, subscription status, ...) is kept in fields a
 * test can read back. {@link #reset()} clears it all.
 */
public final class AdBrixRm {
    private static final List<Call> calls = new CopyOnWriteArrayList<>();
    private static final List<Map<String, String>> receivedMessages = new CopyOnWriteArrayList<>();
    private static volatile String userId = "";
    private static volatile String registrationId;
    private static volatile SubscriptionStatus subscriptionStatus;

    private AdBrixRm() {
    }

    // ---- calls the app makes ----

    public static void event(String eventName, AttrModel attrModel) {
        record(new Call("event").put("name", eventName).put("attrs", attrModel));
    }

    public static void login(String id) {
        userId = id == null ? "" : id;
        record(new Call("login").put("userId", id));
    }

    public static void logout() {
        userId = "";
        record(new Call("logout"));
    }

    /** The id of the last login, or "" when nobody is logged in. */
    public static String getUserId() {
        return userId;
    }

    public static void setRegistrationId(String token) {
        registrationId = token;
        record(new Call("setRegistrationId").put("token", token));
    }

    public static void setSubscriptionStatus(SubscriptionStatus status, SetSubscriptionStatusCallback callback) {
        subscriptionStatus = status;
        record(new Call("setSubscriptionStatus").put("status", status));
        if (callback != null) {
            // The callback runs at once, on the caller's thread, with a fixed result of 200 and 0
            // in this stub, whatever the status. The AdBrix SDK instead reports the answer of its
            // server request.
            callback.onCallback(new SetSubscriptionStatusResult(200, 0));
        }
    }

    /**
     * No Android notification channel is created in this stub; only the id and name are recorded.
     * The AdBrix SDK registers the channel with the system.
     */
    public static void createDefaultNotificationChannel(String channelId, String channelName) {
        record(new Call("createDefaultNotificationChannel").put("channelId", channelId).put("channelName", channelName));
    }

    /**
     * The context is ignored in this stub and no notification option takes effect; only priority
     * and visibility are recorded. The AdBrix SDK applies them to the push notifications it shows.
     */
    public static void setNotificationOption(Context context, int priority, int visibility) {
        record(new Call("setNotificationOption").put("priority", priority).put("visibility", visibility));
    }

    /**
     * The message data is only copied and recorded in this stub, and no notification is built or
     * shown. The AdBrix SDK displays its push messages from this call.
     */
    public static void onMessageReceived(Context context, RemoteMessage message) {
        Map<String, String> data = Collections.unmodifiableMap(new HashMap<>(message.getData()));
        receivedMessages.add(data);
        record(new Call("onMessageReceived").put("data", data));
    }

    static void record(Call call) {
        calls.add(call);
    }

    // ---- test accessors ----

    /** Every call in the order it was made. */
    public static List<Call> getCalls() {
        return new ArrayList<>(calls);
    }

    /** The calls of one method, e.g. "event", "addToCart", "purchase". */
    public static List<Call> getCalls(String method) {
        List<Call> out = new ArrayList<>();
        for (Call call : calls) {
            if (call.getMethod().equals(method)) {
                out.add(call);
            }
        }
        return out;
    }

    /** The most recent call, or null if none. */
    public static Call getLastCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public static String getRegistrationId() {
        return registrationId;
    }

    public static SubscriptionStatus getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /** The data maps of the messages given to onMessageReceived, in order. */
    public static List<Map<String, String>> getReceivedMessages() {
        return new ArrayList<>(receivedMessages);
    }

    public static void reset() {
        calls.clear();
        receivedMessages.clear();
        userId = "";
        registrationId = null;
        subscriptionStatus = null;
    }

    /** One recorded call: the method name and its arguments by name, in call order. */
    public static final class Call {
        private final String method;
        private final Map<String, Object> args = new LinkedHashMap<>();

        Call(String method) {
            this.method = method;
        }

        Call put(String name, Object value) {
            args.put(name, value);
            return this;
        }

        public String getMethod() {
            return method;
        }

        public Object get(String argName) {
            return args.get(argName);
        }

        /** The event name for "event", the keyword for "search", the order id for "purchase". */
        public String getName() {
            return (String) args.get("name");
        }

        /** The call's attribute model ("attrs"), or null if it had none. */
        public AttrModel getAttrs() {
            return (AttrModel) args.get("attrs");
        }

        /** The call's products; a single-product call gives a list of one. Empty if none. */
        @SuppressWarnings("unchecked")
        public List<CommerceProductModel> getProducts() {
            Object products = args.get("products");
            return products == null ? Collections.<CommerceProductModel>emptyList() : (List<CommerceProductModel>) products;
        }

        @Override
        public String toString() {
            return method + args;
        }
    }

    // ---- callback ----

    public interface SetSubscriptionStatusCallback {
        void onCallback(SetSubscriptionStatusResult result);
    }

    // ---- models ----

    public static final class AttrModel {
        private final Map<String, Object> attrs = new LinkedHashMap<>();

        public AttrModel setAttrs(String key, Object value) {
            attrs.put(key, value);
            return this;
        }

        public Object get(String key) {
            return attrs.get(key);
        }

        public Map<String, Object> getAttrs() {
            return Collections.unmodifiableMap(attrs);
        }

        @Override
        public String toString() {
            return attrs.toString();
        }
    }

    public static final class CommerceCategoriesModel {
        private String category;

        public CommerceCategoriesModel setCategory(String category) {
            this.category = category;
            return this;
        }

        public String getCategory() {
            return category;
        }

        @Override
        public String toString() {
            return String.valueOf(category);
        }
    }

    public static final class CommerceProductModel {
        private String productId;
        private String productName;
        private CommerceCategoriesModel category;
        private Currency currency;
        private double price;
        private double discount;
        private int quantity;
        private AttrModel attrModel;

        public CommerceProductModel setProductID(String productId) {
            this.productId = productId;
            return this;
        }

        public CommerceProductModel setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public CommerceProductModel setCategory(CommerceCategoriesModel category) {
            this.category = category;
            return this;
        }

        public CommerceProductModel setCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public CommerceProductModel setPrice(double price) {
            this.price = price;
            return this;
        }

        public CommerceProductModel setDiscount(double discount) {
            this.discount = discount;
            return this;
        }

        public CommerceProductModel setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public CommerceProductModel setAttrModel(AttrModel attrModel) {
            this.attrModel = attrModel;
            return this;
        }

        public String getProductID() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public CommerceCategoriesModel getCategory() {
            return category;
        }

        public Currency getCurrency() {
            return currency;
        }

        public double getPrice() {
            return price;
        }

        public double getDiscount() {
            return discount;
        }

        public int getQuantity() {
            return quantity;
        }

        public AttrModel getAttrModel() {
            return attrModel;
        }

        @Override
        public String toString() {
            return "Product{" + productId + ", " + productName + ", " + category + ", " + currency
                    + ", price=" + price + ", discount=" + discount + ", quantity=" + quantity
                    + ", attrs=" + attrModel + "}";
        }
    }

    public static final class CommonProperties {
        private CommonProperties() {
        }

        public static final class Purchase {
            private AttrModel attrModel;

            public Purchase setAttrModel(AttrModel attrModel) {
                this.attrModel = attrModel;
                return this;
            }

            public AttrModel getAttrModel() {
                return attrModel;
            }
        }

        public static final class SignUp {
            private AttrModel attrModel;

            public SignUp setAttrModel(AttrModel attrModel) {
                this.attrModel = attrModel;
                return this;
            }

            public AttrModel getAttrModel() {
                return attrModel;
            }
        }
    }

    // ---- code lookups ----

    /** Currencies by ISO code; toString gives the code, e.g. "KRW". */
    public enum Currency {
        KR_KRW("KRW"),
        US_USD("USD"),
        JP_JPY("JPY"),
        EU_EUR("EUR"),
        CN_CNY("CNY"),
        GB_GBP("GBP");

        private final String code;

        Currency(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /** The currency with this ISO code (any case), or null if the code is unknown or null. */
        public static Currency getCurrencyByCurrencyCode(String code) {
            if (code == null) {
                return null;
            }
            String upper = code.trim().toUpperCase(Locale.ROOT);
            for (Currency currency : values()) {
                if (currency.code.equals(upper)) {
                    return currency;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public enum CommercePaymentMethod {
        CREDIT_CARD(1),
        BANK_TRANSFER(2),
        MOBILE_PAYMENT(3),
        ETC(4);

        private final int code;

        CommercePaymentMethod(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The method with this code, or null if the code is unknown. */
        public static CommercePaymentMethod getMethodByMethodCode(int code) {
            for (CommercePaymentMethod method : values()) {
                if (method.code == code) {
                    return method;
                }
            }
            return null;
        }
    }

    public enum CommerceSharingChannel {
        FACEBOOK(1),
        KAKAOTALK(2),
        KAKAOSTORY(3),
        LINE(4),
        WHATSAPP(5),
        SMS(6),
        EMAIL(7),
        COPY_URL(8),
        ETC(9);

        private final int code;

        CommerceSharingChannel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The channel with this code, or null if the code is unknown. */
        public static CommerceSharingChannel getChannelByChannelCode(int code) {
            for (CommerceSharingChannel channel : values()) {
                if (channel.code == code) {
                    return channel;
                }
            }
            return null;
        }
    }

    public enum CommonSignUpChannel {
        KAKAO(1),
        NAVER(2),
        LINE(3),
        GOOGLE(4),
        FACEBOOK(5),
        APPLE(6),
        USER_ID(7),
        ETC(8);

        private final int code;

        CommonSignUpChannel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** The channel with this code, or null if the code is unknown. */
        public static CommonSignUpChannel getChannelByChannelCode(int code) {
            for (CommonSignUpChannel channel : values()) {
                if (channel.code == code) {
                    return channel;
                }
            }
            return null;
        }
    }
}
