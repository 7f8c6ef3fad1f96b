// Stand-in for the AdBrix SDK's common events (the vendor SDK is not served by any registry): only the members this app calls, recorded in AdBrixRm.getCalls().
package com.igaworks.v2.core;

import com.igaworks.v2.core.AdBrixRm.Call;
import com.igaworks.v2.core.AdBrixRm.CommercePaymentMethod;
import com.igaworks.v2.core.AdBrixRm.CommerceProductModel;
import com.igaworks.v2.core.AdBrixRm.CommonProperties;
import com.igaworks.v2.core.AdBrixRm.CommonSignUpChannel;

import java.util.List;

public final class AbxCommon {
    private AbxCommon() {
    }

    /** Recorded as "purchase": name (order id), products, orderSale, discount, deliveryCharge, paymentMethod, properties, attrs. */
    public static void purchase(String orderId, List<CommerceProductModel> products, double orderSale, double discount,
            double deliveryCharge, CommercePaymentMethod paymentMethod, CommonProperties.Purchase properties) {
        AdBrixRm.record(new Call("purchase")
                .put("name", orderId)
                .put("products", AbxCommerce.copy(products))
                .put("orderSale", orderSale)
                .put("discount", discount)
                .put("deliveryCharge", deliveryCharge)
                .put("paymentMethod", paymentMethod)
                .put("properties", properties)
                .put("attrs", properties == null ? null : properties.getAttrModel()));
    }

    /** Recorded as "signUp": channel, properties, attrs. */
    public static void signUp(CommonSignUpChannel channel, CommonProperties.SignUp properties) {
        AdBrixRm.record(new Call("signUp")
                .put("channel", channel)
                .put("properties", properties)
                .put("attrs", properties == null ? null : properties.getAttrModel()));
    }
}
