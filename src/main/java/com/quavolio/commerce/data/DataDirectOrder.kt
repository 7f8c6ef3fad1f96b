/*
 * Holds success and login flags, an error code and message, and two URLs.
 */
package com.quavolio.commerce.data

data class DataDirectOrder(
    val IsSuccess : Boolean,
    val IsLogin : Boolean,
    val Url : String,
    val ErrorCode: Int,
    val ErrorMsg : String,
    val CartURL : String
)
