/*
 * Holds one menu entry of the list that requestDataVoiceMenuList returns: its sequence, codes,
 * parent code, name, URL and voice text.
 */
package com.quavolio.commerce.data

data class DataVoiceMenuList(  val MenuSeq: Int,
                               val MenuCode: String,
                               val MenuId : String,
                               val UpMenuCode: String,
                               val MenuName: String,
                               val URL: String,
                               val VoiceText: String,
                               val LoginCheckYN: String)
