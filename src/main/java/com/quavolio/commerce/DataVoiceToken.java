package com.quavolio.commerce;

/**
 * Gson model of the speech token endpoint's JSON reply (AppConfig.getTokenUrl()), for example
 * {"access_token":"...","token_type":"bearer","expires_in":3600}; only the token (the field named
 * as its JSON key) is read.
 */
public final class DataVoiceToken {
    /**
     * Gson maps by field name, so this name must stay equal to the JSON key.
     */
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
