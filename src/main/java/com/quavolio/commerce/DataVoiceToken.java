package com.quavolio.commerce;

/**
 * Gson model of the speech token endpoint's JSON reply (AppConfig.getTokenUrl()), for example
 * {"access_token":"...","token_type":"bearer","expires_in":3600}. Field names match the JSON keys.
 */
public final class DataVoiceToken {
    private String access_token;
    private String token_type;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
