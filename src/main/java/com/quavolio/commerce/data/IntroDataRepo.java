/*
 * Describes one intro image entry that Gson fills from six string keys: url, link_url, display,
 * slot_no, from and to. IntroDataRepoNew holds these entries in a list. Every value stays text;
 * nothing here parses the slot number or the from and to values, or checks them against each
 * other.
 */
package com.quavolio.commerce.data;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class IntroDataRepo {
    
    /**
     * The public fields let Gson write parsed values directly, bypassing the setters. An entry
     * lacking a key keeps that field null until its getter throws; for example, an entry without
     * display fails only when getDisplay is read.
     */
    @SerializedName("url")
    public String url;
    /**
     * Key names differ from field names here: link_url fills linkUrl and slot_no fills slotNo.
     * Renaming a field keeps the mapping, but changing the annotation breaks it.
     */
    @SerializedName("link_url")
    public String linkUrl;
    @SerializedName("display")
    public String display;
    @SerializedName("slot_no")
    public String slotNo;
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
    
    /**
     * All getters pass an unset field to Intrinsics.throwUninitializedPropertyAccessException
     * rather than returning null; check the JSON supplies
     * the key first.
     */
    public final String getUrl() {
        String value = this.url;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("url");
            return null;
        }
    }
    
    /**
     * All setters pass the value to Intrinsics.checkNotNullParameter first, so null is not stored.
     */
    public final void setUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.url = value;
    }
    
    public final String getLinkUrl() {
        String value = this.linkUrl;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("linkUrl");
            return null;
        }
    }
    
    public final void setLinkUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.linkUrl = value;
    }
    
    public final String getDisplay() {
        String value = this.display;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("display");
            return null;
        }
    }
    
    public final void setDisplay(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.display = value;
    }
    
    /**
     * Returned as raw text. Turning it into a number with DataUtil.changeInt throws
     * NumberFormatException for text that is not an integer, such as "2a".
     */
    public final String getSlotNo() {
        String value = this.slotNo;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("slotNo");
            return null;
        }
    }
    
    public final void setSlotNo(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.slotNo = value;
    }
    
    public final String getFrom() {
        String value = this.from;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("from");
            return null;
        }
    }
    
    public final void setFrom(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.from = value;
    }
    
    public final String getTo() {
        String value = this.to;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("to");
            return null;
        }
    }
    
    public final void setTo(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.to = value;
    }
}
