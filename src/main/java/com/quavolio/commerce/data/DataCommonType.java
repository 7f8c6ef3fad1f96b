/*
 * Groups two message holders. JsonMsg reads a flag, a message and two arguments from a JSONObject
 * through CreateObject and prints them with toString. MsgReturn copies an error code and a message
 * out of a string map. The outer class has no members of its own.
 */
package com.quavolio.commerce.data;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/** Common Data Conatain */
public final class DataCommonType {
    /**
     * flag is false and the strings are null until CreateObject or the setters run.
     */
    public static final class JsonMsg {
        
        private boolean flag;
        private String msg;
        private String arg1;
        private String arg2;
        
        /**
         * Every key is required: a missing one makes getString/getBoolean throw JSONException. A
         * null object throws from the Intrinsics.checkNotNull check after the args are set to null.
         */
        public final void CreateObject(JSONObject SpecialEntryObject) throws JSONException {
    
            // Arg1 and Arg2 are read before Flag and Msg. If Flag is missing, the call throws
            // after the args are already replaced, while flag and msg keep their old values.
            this.arg1 = SpecialEntryObject != null ? SpecialEntryObject.getString("Arg1") : null;
            this.arg2 = SpecialEntryObject != null ? SpecialEntryObject.getString("Arg2") : null;
            Intrinsics.checkNotNull(SpecialEntryObject);
            this.flag = SpecialEntryObject.getBoolean("Flag");
            this.msg = SpecialEntryObject.getString("Msg");
        }
        
        public JsonMsg() {
        }
    
        public final String getArg1() {
            return this.arg1;
        }
    
        public final void setArg1(String value) {
            this.arg1 = value;
        }
    
        public final String getArg2() {
            return this.arg2;
        }
    
        public final void setArg2(String value) {
            this.arg2 = value;
        }
        
        public final boolean getFlag() {
            return this.flag;
        }
    
        public final void setFlag(boolean value) {
            this.flag = value;
        }
    
        public final String getMsg() {
            return this.msg;
        }
    
        public final void setMsg(String value) {
            this.msg = value;
        }
        
        /**
         * Builds one line per field, each ending in a space and a newline. With flag true, msg
         * "ok" and no args, the text is "Flag = true \nMsg = ok \nArg1 = null \nArg2 = null \n".
         */
        @Override
        public String toString() {
            
            /* Format constant */
            String strFlag = String.format("Flag = %b \n", Arrays.copyOf(new Object[]{this.flag}, 1));
            Intrinsics.checkNotNullExpressionValue(strFlag, "format(...)");
            
            /* Format constant */
            String strMsg = String.format("Msg = %s \n", Arrays.copyOf(new Object[]{this.msg}, 1));
            Intrinsics.checkNotNullExpressionValue(strMsg, "format(...)");
            
            /* Format constant */
            String strArg1 = String.format("Arg1 = %s \n", Arrays.copyOf(new Object[]{this.arg1}, 1));
            Intrinsics.checkNotNullExpressionValue(strArg1, "format(...)");
            
            /* Format constant */
            String strArg2 = String.format("Arg2 = %s \n", Arrays.copyOf(new Object[]{this.arg2}, 1));
            Intrinsics.checkNotNullExpressionValue(strArg2, "format(...)");
            
            /* Format*/
            String text = strFlag + strMsg + strArg1 + strArg2;
            Intrinsics.checkNotNullExpressionValue(text, "builder.toString()");
            return text;
        }
        
    }
    
    public static final class MsgReturn {
        
        private String errorCode;
        private String message;
        
        public MsgReturn() {
        }
        
        /**
         * Replaces both fields on every call. A key absent from the map, including one in another
         * case such as "errorCode", leaves that field null. A null map throws from the parameter
         * check.
         */
        public final void loadFromMap(HashMap<String, String> mapData) {
            Intrinsics.checkNotNullParameter(mapData, "map");
            
            this.errorCode = mapData.get("errorcode");
            this.message = mapData.get("message");
        }
    
        public final String getErrorCode() {
            return this.errorCode;
        }
    
        public final void setErrorCode(String value) {
            this.errorCode = value;
        }
    
        public final String getMessage() {
            return this.message;
        }
    
        public final void setMessage(String value) {
            this.message = value;
        }
    }
}
