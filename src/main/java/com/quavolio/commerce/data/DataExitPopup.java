package com.quavolio.commerce.data;

import o5.m_2;

import x3.c_2;

/**
 * Exit popup entry mapped from JSON keys ImagePath and LinkUrl.
 */
public final class DataExitPopup {
    
    @c_2("ImagePath")
    public String imagePath;
    @c_2("LinkUrl")
    public String linkUrl;
    
    /**
     * Getters hand an unset field to m_2.t instead of returning it; setters reject null through
     * m_2.f.
     */
    public final String getImagePath() {
        String value = this.imagePath;
        if (value != null) {
            return value;
        }
        else {
            m_2.t("imagePath");
            return null;
        }
    }
    
    public final void setImagePath(String value) {
        m_2.f(value, "<set-?>");
        this.imagePath = value;
    }
    
    public final String getLinkUrl() {
        String value = this.linkUrl;
        if (value != null) {
            return value;
        }
        else {
            m_2.t("linkUrl");
            return null;
        }
    }
    
    public final void setLinkUrl(String value) {
        m_2.f(value, "<set-?>");
        this.linkUrl = value;
    }
}
