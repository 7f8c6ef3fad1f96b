package com.quavolio.commerce.data;

import java.util.List;

import o5.m_2;

import x3.c_2;

/**
 * Intro payload: a version string plus the list of image slots under key "list".
 */
public final class IntroDataRepoNew {
    
    @c_2("version")
    public String version;
    @c_2("list")
    public List<IntroDataRepo> imageDataList;
    
    public final String getVersion() {
        String value = this.version;
        if (value != null) {
            return value;
        } else {
            m_2.t("version");
            return null;
        }
    }
    
    public final void setVersion(String value) {
        m_2.f(value, "<set-?>");
        this.version = value;
    }
    
    /**
     * An absent "list" key goes to m_2.t; an empty list is returned as is.
     */
    public final List<IntroDataRepo> getImageDataList() {
        List<IntroDataRepo> value = this.imageDataList;
        if (value != null) {
            return value;
        } else {
            m_2.t("imageDataList");
            return null;
        }
    }
    
    public final void setImageDataList(List<IntroDataRepo> value) {
        m_2.f(value, "<set-?>");
        this.imageDataList = value;
    }
}
