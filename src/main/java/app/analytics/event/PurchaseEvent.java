/*
 * Carries one purchase: the user, a list of ProductItem entries and the order totals, serialized
 * under the keys given by SerializedName. No constructor is declared, so the fields hold Java
 * defaults (null, 0.0, 0) until something such as Gson deserialization writes them by reflection.
 * equals, hashCode and toString read all seven fields. getProducts hands out the stored list
 * itself, so a caller that adds to it changes this event.
 */
package app.analytics.event;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 데이터 분석 - 구매 이벤트 모델
 *
 * @property userNo 사용자 ID
 * @property products 구매에 대한 상품 목록
 * @property orderId 주문 고유 기호
 * @property orderSale 주문금액
 * @property discount 할인금액
 * @property deliveryCharge 배송비
 * @property paymentMethod 결제방법
 */
public final class PurchaseEvent {
    @SerializedName("user_no")
    private String userNo;

    /**
     * Compared through ArrayList.equals, element by element and in order. ProductItem does not
     * override equals, so two lists match only when they hold the same item instances.
     */
    @SerializedName("products")
    private ArrayList<ProductItem> products;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("orderSale")
    private double orderSale;

    @SerializedName("discount")
    private double discount;

    @SerializedName("deliveryCharge")
    private double deliveryCharge;

    /**
     * Stored as a plain int code; no range of values is checked anywhere in this class.
     */
    @SerializedName("paymentMethod")
    private int paymentMethod;

    public final double getDeliveryCharge() {
        return this.deliveryCharge;
    }

    public final double getDiscount() {
        return this.discount;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final double getOrderSale() {
        return this.orderSale;
    }

    public final int getPaymentMethod() {
        return this.paymentMethod;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PurchaseEvent)) {
            return false;
        } else {
            PurchaseEvent event = (PurchaseEvent) other;
            if (!Intrinsics.areEqual((Object) this.userNo, (Object) event.userNo)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.products, (Object) event.products)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.orderId, (Object) event.orderId)) {
                return false;
            } else if (Double.compare(this.orderSale, event.orderSale) != 0) {
                return false;
            } else if (Double.compare(this.discount, event.discount) != 0) {
                return false;
            } else if (Double.compare(this.deliveryCharge, event.deliveryCharge) != 0) {
                return false;
            } else if (this.paymentMethod != event.paymentMethod) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final ArrayList<ProductItem> getProducts() {
        return this.products;
    }

    public final String getUserNo() {
        return this.userNo;
    }

    @Override
    public int hashCode() {
        // Mixes fields in the same order equals checks them; a null userNo, products or orderId
        // hashes as 0, as equals accepts them.
        return ((((((Objects.hashCode(this.userNo) * 31 + Objects.hashCode(this.products)) * 31 + Objects.hashCode(this.orderId)) * 31 + Double.hashCode(this.orderSale)) * 31 + Double.hashCode(this.discount)) * 31 + Double.hashCode(this.deliveryCharge)) * 31) + Integer.hashCode(this.paymentMethod);
    }

    @Override
    public String toString() {
        // Each product prints in Object's default class@hash form, because ProductItem declares no
        // toString; a null list prints as null.
        return "AbxPurchase(user_no=" + ((Object) this.userNo) + ", products=" + ((Object) this.products) + ", orderId=" + ((Object) this.orderId) + ", orderSale=" + this.orderSale + ", discount=" + this.discount + ", deliveryCharge=" + this.deliveryCharge + ", paymentMethod=" + this.paymentMethod + ')';
    }
}
