/*
 * Stateless string conversions for nullable input, each falling back to a caller default on null,
 * plus a check for ASCII letters and digits. Use the shared INSTANCE.
 */
package com.quavolio.commerce.data;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/** Helper or Util class. */
public final class DataUtil {
    public static final DataUtil INSTANCE = new DataUtil();
    
    private DataUtil() {
    }

    public final String changeString(String tempString, String defaultStringType) {
        Intrinsics.checkNotNullParameter(defaultStringType, "defaultValue");
        return tempString == null ? defaultStringType : tempString;
    }

    public final int changeInt(String tempStringFromInt, int defaultIntType) {
        // Only null falls back: "42" gives 42, while "" or "4a" throws NumberFormatException.
        return tempStringFromInt != null ? (int)Integer.parseInt(tempStringFromInt) : defaultIntType;
    }

    public final boolean changeBoolean(String tempStringFromBoolean, boolean defaultBooleanType) {
        // "y" or "Y" gives true, any other text such as "yes" gives false, and null keeps the
        // default.
        if (tempStringFromBoolean != null) {
            defaultBooleanType = StringsKt.equals(tempStringFromBoolean, "Y", true);
        }
    
        return defaultBooleanType;
    }
    
    public final boolean checkInputOnlyNumberAndAlphabet(String textInput) {
        Intrinsics.checkNotNullParameter(textInput, "textInput");
        
        int length = textInput.length();
        
        // Accepts only a-z, A-Z and 0-9 by ASCII code. An empty string passes; "é" or a space
        // fails.
        for (int i = 0; i < length; ++i) {
            char ch = textInput.charAt(i);
            if ((97 > ch || ch >= 123) && (65 > ch || ch >= 91) && (48 > ch || ch >= 58)) {
                return false;
            }
        }
        
        return true;
    }
}
