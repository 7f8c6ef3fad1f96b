/*
 * Carries a control value and a comment that Gson maps from the "Control" and "Comment" JSON keys.
 * Both are kept as plain strings, with no parsing or validation here.
 */
package com.quavolio.commerce.data;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DataSiteControl {
    
    /**
     * The public fields take the JSON value directly, so a null or absent key is only noticed when
     * its getter runs. For example, getComment on a reply without Comment throws.
     */
    @SerializedName("Control")
    public String Control;
    @SerializedName("Comment")
    public String Comment;
    
    /**
     * Fields unset by the JSON go to Intrinsics.throwUninitializedPropertyAccessException on read;
     * setters accept only non-null values.
     */
    public final String getControl() {
        String value = this.Control;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("Control");
            return null;
        }
    }
    
    public final void setControl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.Control = value;
    }
    
    public final String getComment() {
        String value = this.Comment;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("Comment");
            return null;
        }
    }
    
    public final void setComment(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.Comment = value;
    }
}
