// Stand-in for the AdBrix SDK's base of the CI profile result (the vendor SDK is not served by any registry).
package com.igaworks.v2.core.result;

public abstract class CiPropertyResult {
    protected int statusCode;
    protected int result_code;
    protected String result_msg;
}
