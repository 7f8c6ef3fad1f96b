package com.quavolio.commerce.data;

import o5.m_2;

import x3.c_2;

/**
 * One intro image slot mapped from JSON keys url, link_url, display, slot_no, from and to; all are
 * kept as strings.
 */
public final class IntroDataRepo {
    
    @c_2("url")
    public String url;
    @c_2("link_url")
    public String linkUrl;
    @c_2("display")
    public String display;
    @c_2("slot_no")
    public String slotNo;
    /**
     * from and to stay unparsed strings; any comparison against them is left to callers.
     */
    @c_2("from")
    public String from;
    @c_2("to")
    public String to;
    
    /**
     * All getters pass an unset field to m_2.t rather than returning null; check the JSON supplies
     * the key first.
     */
    public final String getUrl() {
        String value = this.url;
        if (value != null) {
            return value;
        } else {
            m_2.t("url");
            return null;
        }
    }
    
    /**
     * All setters pass the value to m_2.f first, so null is not stored.
     */
    public final void setUrl(String value) {
        m_2.f(value, "<set-?>");
        this.url = value;
    }
    
    public final String getLinkUrl() {
        String value = this.linkUrl;
        if (value != null) {
            return value;
        } else {
            m_2.t("linkUrl");
            return null;
        }
    }
    
    public final void setLinkUrl(String value) {
        m_2.f(value, "<set-?>");
        this.linkUrl = value;
    }
    
    public final String getDisplay() {
        String value = this.display;
        if (value != null) {
            return value;
        } else {
            m_2.t("display");
            return null;
        }
    }
    
    public final void setDisplay(String value) {
        m_2.f(value, "<set-?>");
        this.display = value;
    }
    
    public final String getSlotNo() {
        String value = this.slotNo;
        if (value != null) {
            return value;
        } else {
            m_2.t("slotNo");
            return null;
        }
    }
    
    public final void setSlotNo(String value) {
        m_2.f(value, "<set-?>");
        this.slotNo = value;
    }
    
    public final String getFrom() {
        String value = this.from;
        if (value != null) {
            return value;
        } else {
            m_2.t("from");
            return null;
        }
    }
    
    public final void setFrom(String value) {
        m_2.f(value, "<set-?>");
        this.from = value;
    }
    
    public final String getTo() {
        String value = this.to;
        if (value != null) {
            return value;
        } else {
            m_2.t("to");
            return null;
        }
    }
    
    public final void setTo(String value) {
        m_2.f(value, "<set-?>");
        this.to = value;
    }
}
