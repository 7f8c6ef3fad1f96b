package com.igaworks.v2.core.result;

import io.adbrix.sdk.component.AbxLog;
import io.adbrix.sdk.domain.model.SubscriptionStatus;
import io.adbrix.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a subscription-status lookup; every flag is left UNDEFINED unless the response string
 * parsed and carried that key.
 */
public class GetSubscriptionStatusResult extends SubscriptionStatusResult {

    /**
     * 부가서비스 수신동의 – 안내성(Informative) 알림 수신동의 여부
     */
    private SubscriptionStatus.Type informativeNotificationFlag;

    /**
     * 부가서비스 수신동의 – 야간수신동의를 포함하지 않은 전체 광고 알림 수신동의 여부(push 전용)
     */
    private SubscriptionStatus.Type marketingNotificationFlagForPushChannel;

    /**
     * 부가서비스 수신동의 – 야간수신동의를 포함하지 않은 전체 광고 알림 수신동의 여부(sms 전용)
     */
    private SubscriptionStatus.Type marketingNotificationFlagForSmsChannel;

    /**
     * 부가서비스 수신동의 – 야간수신동의를 포함하지 않은 전체 광고 알림 수신동의 여부(kakao 전용)
     */
    private SubscriptionStatus.Type marketingNotificationFlagForKakaoChannel;

    /**
     * 부가서비스 수신동의 – 전체 광고 알림 수신동의 여부
     */
    private SubscriptionStatus.Type marketingNotificationFlag;

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부
     */
    private SubscriptionStatus.Type marketingNotificationAtNightFlag;

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부(push 전용)
     */
    private SubscriptionStatus.Type marketingNotificationAtNightFlagForPushChannel;

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부(sms 전용)
     */
    private SubscriptionStatus.Type marketingNotificationAtNightFlagForSmsChannel;

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부(kakao 전용)
     */
    private SubscriptionStatus.Type marketingNotificationAtNightFlagForKakaoChannel;

    /**
     * Used when no response body is available: only the codes are set, and all nine flags start as
     * UNDEFINED.
     */
    public GetSubscriptionStatusResult(int httpStatusCode, int resultCode) {
        this.statusCode = httpStatusCode;
        this.result_code = resultCode;
        this.informativeNotificationFlag = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationFlagForPushChannel = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationFlagForSmsChannel = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationFlagForKakaoChannel = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationFlag = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationAtNightFlag = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationAtNightFlagForPushChannel = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationAtNightFlagForSmsChannel = SubscriptionStatus.Type.UNDEFINED;
        this.marketingNotificationAtNightFlagForKakaoChannel = SubscriptionStatus.Type.UNDEFINED;
    }

    /**
     * Flags are not reset here; on an empty body or a parse error they keep the field default,
     * which is null rather than UNDEFINED.
     */
    public GetSubscriptionStatusResult(int httpStatusCode, String resultString) {
        this.statusCode = httpStatusCode;

        // An empty or null body leaves result_code at its default and result_msg unset.
        if (CommonUtils.isNullOrEmpty(resultString)) return;

        try {
            JSONObject jsonResult = new JSONObject(resultString);
            // optInt gives 0 when result_code is absent, so a missing code reads the same as a
            // literal 0.
            this.result_code = jsonResult.optInt("result_code");
            this.result_msg = jsonResult.optString("result_msg");

            // getJSONObject throws if result_data or properties is missing, so a body without them
            // sets only result_code and result_msg.
            JSONObject property = jsonResult.getJSONObject("result_data")
                    .getJSONObject("properties");

            // optString yields an empty string for an absent key, and that value is what
            // getSubscriptionTypeByValue receives.
            this.informativeNotificationFlag = getSubscriptionTypeByValue(property.optString(
                    "abx:info_flag"));
            this.marketingNotificationFlag = getSubscriptionTypeByValue(property.optString(
                    "abx:mkt_flag"));

            // Each channel flag is read on its own, so one channel can be set while another stays
            // at whatever the mapping returns for an empty value.
            this.marketingNotificationFlagForPushChannel = getSubscriptionTypeByValue(property.optString(
                    "abx:mkt_push_flag"));

            this.marketingNotificationFlagForSmsChannel = getSubscriptionTypeByValue(property.optString(
                    "abx:mkt_sms_flag"));

            this.marketingNotificationFlagForKakaoChannel = getSubscriptionTypeByValue(property.optString(
                    "abx:mkt_kakao_flag"));

            // This reads the same key as the earlier assignment, so the field ends with the same
            // value either way.
            this.marketingNotificationFlag = getSubscriptionTypeByValue(property.optString(
                    "abx:mkt_flag"));

            // The night flags are separate keys from the daytime marketing flags and are not
            // derived from them.
            this.marketingNotificationAtNightFlag = getSubscriptionTypeByValue(property.optString(
                    "abx:night_flag"));

            this.marketingNotificationAtNightFlagForPushChannel = getSubscriptionTypeByValue(
                    property.optString(
                            "abx:night_push_flag"));

            this.marketingNotificationAtNightFlagForSmsChannel = getSubscriptionTypeByValue(
                    property.optString(
                            "abx:night_sms_flag"));

            this.marketingNotificationAtNightFlagForKakaoChannel = getSubscriptionTypeByValue(
                    property.optString(
                            "abx:night_kakao_flag"));

        } catch (JSONException e) {
            // A malformed body is logged and swallowed; fields assigned before the failure keep
            // their values, later ones stay unset.
            AbxLog.w(e, false);
        }
    }

    /**
     * 부가서비스 수신동의 – 안내성(Informative) 알림 수신동의 여부
     */
    public SubscriptionStatus.Type getInformativeNotificationFlag() {
        return informativeNotificationFlag;
    }

    /**
     * 부가서비스 수신동의 – 야간수신동의를 포함하지 않은 전체 광고 알림 수신동의 여부
     */
    public SubscriptionStatus.Type getMarketingNotificationFlag() {
        return marketingNotificationFlag;
    }

    /**
     * 부가서비스 수신동의 – 야간수신동의를 포함하지 않은 전체 광고 알림 수신동의 여부(push 전용)
     */
    public SubscriptionStatus.Type getMarketingNotificationFlagForPushChannel() {
        return marketingNotificationFlagForPushChannel;
    }

    /**
     * 부가서비스 수신동의 – 야간수신동의를 포함하지 않은 전체 광고 알림 수신동의 여부(sms 전용)
     */
    public SubscriptionStatus.Type getMarketingNotificationFlagForSmsChannel() {
        return marketingNotificationFlagForSmsChannel;
    }

    /**
     * 부가서비스 수신동의 – 야간수신동의를 포함하지 않은 전체 광고 알림 수신동의 여부(kakao 전용)
     */
    public SubscriptionStatus.Type getMarketingNotificationFlagForKakaoChannel() {
        return marketingNotificationFlagForKakaoChannel;
    }

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부
     */
    public SubscriptionStatus.Type getMarketingNotificationAtNightFlag() {
        return marketingNotificationAtNightFlag;
    }

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부(push 전용)
     */
    public SubscriptionStatus.Type getMarketingNotificationAtNightFlagForPushChannel() {
        return marketingNotificationAtNightFlagForPushChannel;
    }

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부(sms 전용)
     */
    public SubscriptionStatus.Type getMarketingNotificationAtNightFlagForSmsChannel() {
        return marketingNotificationAtNightFlagForSmsChannel;
    }

    /**
     * 부가서비스 수신동의 – 야간광고 알림 수신동의 여부(kakao 전용)
     */
    public SubscriptionStatus.Type getMarketingNotificationAtNightFlagForKakaoChannel() {
        return marketingNotificationAtNightFlagForKakaoChannel;
    }

    /**
     * Lists the status and result codes along with every flag, so it serves as a complete dump for
     * logging.
     */
    @Override
    public String toString() {
        return "GetSubscriptionStatusResult{" +
                "statusCode=" + statusCode +
                ", informativeNotificationFlag=" + informativeNotificationFlag +
                ", marketingNotificationFlag=" + marketingNotificationFlag +
                ", marketingNotificationFlagForPushChannel=" + marketingNotificationFlagForPushChannel +
                ", marketingNotificationFlagForSmsChannel=" + marketingNotificationFlagForSmsChannel +
                ", marketingNotificationFlagForKakaoChannel=" + marketingNotificationFlagForKakaoChannel +
                ", marketingNotificationAtNightFlag=" + marketingNotificationAtNightFlag +
                ", marketingNotificationAtNightFlagForPushChannel=" + marketingNotificationAtNightFlagForPushChannel +
                ", marketingNotificationAtNightFlagForSmsChannel=" + marketingNotificationAtNightFlagForSmsChannel +
                ", marketingNotificationAtNightFlagForKakaoChannel=" + marketingNotificationAtNightFlagForKakaoChannel +
                ", result_code=" + result_code +
                ", result_msg='" + result_msg + '\'' +
                '}';
    }
}
