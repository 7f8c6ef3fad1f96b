package com.quavolio.commerce.data;

import o5.m_2;

import x3.c_2;

/**
 * Site control entry mapped from JSON keys Control and Comment.
 */
public final class DataSiteControl {
    
    @c_2("Control")
    public String Control;
    @c_2("Comment")
    public String Comment;
    
    /**
     * Fields unset by the JSON go to m_2.t on read; setters accept only non-null values.
     */
    public final String getControl() {
        String value = this.Control;
        if (value != null) {
            return value;
        } else {
            m_2.t("Control");
            return null;
        }
    }
    
    public final void setControl(String value) {
        m_2.f(value, "<set-?>");
        this.Control = value;
    }
    
    public final String getComment() {
        String value = this.Comment;
        if (value != null) {
            return value;
        } else {
            m_2.t("Comment");
            return null;
        }
    }
    
    public final void setComment(String value) {
        m_2.f(value, "<set-?>");
        this.Comment = value;
    }
}
