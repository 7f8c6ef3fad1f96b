// Stand-in for the AdBrix SDK's commerce events (the vendor SDK is not served by any registry): only the members this app calls, recorded in AdBrixRm.getCalls().
package com.igaworks.v2.core;

import com.igaworks.v2.core.AdBrixRm.AttrModel;
import com.igaworks.v2.core.AdBrixRm.Call;
import com.igaworks.v2.core.AdBrixRm.CommerceCategoriesModel;
import com.igaworks.v2.core.AdBrixRm.CommerceProductModel;
import com.igaworks.v2.core.AdBrixRm.CommerceSharingChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each call is recorded under its own method name; products always as a list ("products"). */
public final class AbxCommerce {
    private AbxCommerce() {
    }

    public static void viewHome(AttrModel attrModel) {
        AdBrixRm.record(new Call("viewHome").put("attrs", attrModel));
    }

    public static void productView(CommerceProductModel product, AttrModel attrModel) {
        AdBrixRm.record(new Call("productView").put("products", one(product)).put("attrs", attrModel));
    }

    public static void categoryView(CommerceCategoriesModel category, List<CommerceProductModel> products, AttrModel attrModel) {
        AdBrixRm.record(new Call("categoryView").put("category", category).put("products", copy(products)).put("attrs", attrModel));
    }

    public static void addToCart(List<CommerceProductModel> products, AttrModel attrModel) {
        AdBrixRm.record(new Call("addToCart").put("products", copy(products)).put("attrs", attrModel));
    }

    public static void cartView(List<CommerceProductModel> products, AttrModel attrModel) {
        AdBrixRm.record(new Call("cartView").put("products", copy(products)).put("attrs", attrModel));
    }

    public static void listView(List<CommerceProductModel> products, AttrModel attrModel) {
        AdBrixRm.record(new Call("listView").put("products", copy(products)).put("attrs", attrModel));
    }

    public static void search(String keyword, List<CommerceProductModel> products, AttrModel attrModel) {
        AdBrixRm.record(new Call("search").put("name", keyword).put("products", copy(products)).put("attrs", attrModel));
    }

    public static void share(CommerceSharingChannel channel, CommerceProductModel product, AttrModel attrModel) {
        AdBrixRm.record(new Call("share").put("channel", channel).put("products", one(product)).put("attrs", attrModel));
    }

    static List<CommerceProductModel> copy(List<CommerceProductModel> products) {
        return products == null ? Collections.<CommerceProductModel>emptyList() : Collections.unmodifiableList(new ArrayList<>(products));
    }

    private static List<CommerceProductModel> one(CommerceProductModel product) {
        return Collections.singletonList(product);
    }
}
