/*
 * Holds a success flag, an error code and message, and a cart number.
 */
package com.quavolio.commerce.data

data class DataAddCart(
    val IsSuccess : Boolean,
    val ErrorCode : Int,
    val ErrorMsg: String,
    val CartNo: String
)
