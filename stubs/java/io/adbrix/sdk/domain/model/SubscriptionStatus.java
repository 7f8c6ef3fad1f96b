// Stand-in for the AdBrix SDK's subscription status model (the vendor SDK is not served by any registry).
package io.adbrix.sdk.domain.model;

public final class SubscriptionStatus {
    public enum Type { SUBSCRIBED, UNSUBSCRIBED, UNDEFINED }

    private final Type informativeNotificationFlag;
    private final Type marketingNotificationFlag;
    private final Type marketingNotificationFlagForPushChannel;

    private SubscriptionStatus(Builder b) {
        informativeNotificationFlag = b.informative;
        marketingNotificationFlag = b.marketing;
        marketingNotificationFlagForPushChannel = b.marketingPush;
    }

    public Type getInformativeNotificationFlag() {
        return informativeNotificationFlag;
    }

    public Type getMarketingNotificationFlag() {
        return marketingNotificationFlag;
    }

    public Type getMarketingNotificationFlagForPushChannel() {
        return marketingNotificationFlagForPushChannel;
    }

    public static final class Builder {
        private Type informative = Type.UNDEFINED;
        private Type marketing = Type.UNDEFINED;
        private Type marketingPush = Type.UNDEFINED;

        public Builder setInformativeNotificationFlag(Type type) {
            informative = type;
            return this;
        }

        public Builder setMarketingNotificationFlag(Type type) {
            marketing = type;
            return this;
        }

        public Builder setMarketingNotificationFlagForPushChannel(Type type) {
            marketingPush = type;
            return this;
        }

        public SubscriptionStatus build() {
            return new SubscriptionStatus(this);
        }
    }
}
