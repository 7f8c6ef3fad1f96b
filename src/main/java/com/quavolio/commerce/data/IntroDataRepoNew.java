/*
 * Wraps a version string and a list of IntroDataRepo entries, mapped by Gson from the "version"
 * and "list" keys.
 */
package com.quavolio.commerce.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class IntroDataRepoNew {
    
    @SerializedName("version")
    public String version;
    /**
     * Each element keeps its own unset-field rules, so a list entry missing url parses fine and
     * throws only when its getUrl is called.
     */
    @SerializedName("list")
    public List<IntroDataRepo> imageDataList;
    
    public final String getVersion() {
        String value = this.version;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("version");
            return null;
        }
    }
    
    public final void setVersion(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.version = value;
    }
    
    /**
     * An absent "list" key goes to Intrinsics.throwUninitializedPropertyAccessException; an empty
     * list is returned as is.
     */
    public final List<IntroDataRepo> getImageDataList() {
        List<IntroDataRepo> value = this.imageDataList;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imageDataList");
            return null;
        }
    }
    
    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImageDataList.
     */
    public final void setImageDataList(List<IntroDataRepo> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.imageDataList = value;
    }
}
