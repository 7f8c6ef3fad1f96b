/*
 * Carries the image path and link URL that Gson maps from the "ImagePath" and "LinkUrl" JSON keys,
 * with checked accessors around the two fields.
 */
package com.quavolio.commerce.data;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DataExitPopup {
    
    /**
     * The fields are public, so Gson or any caller can write null into them directly without the
     * setter check. For example, a JSON object lacking LinkUrl leaves linkUrl null, and the first
     * getLinkUrl call throws.
     */
    @SerializedName("ImagePath")
    public String imagePath;
    @SerializedName("LinkUrl")
    public String linkUrl;
    
    /**
     * Getters hand an unset field to Intrinsics.throwUninitializedPropertyAccessException instead
     * of returning it; setters reject null through
     * Intrinsics.checkNotNullParameter.
     */
    public final String getImagePath() {
        String value = this.imagePath;
        if (value != null) {
            return value;
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("imagePath");
            return null;
        }
    }
    
    public final void setImagePath(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.imagePath = value;
    }
    
    public final String getLinkUrl() {
        String value = this.linkUrl;
        if (value != null) {
            return value;
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("linkUrl");
            return null;
        }
    }
    
    public final void setLinkUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.linkUrl = value;
    }
}
