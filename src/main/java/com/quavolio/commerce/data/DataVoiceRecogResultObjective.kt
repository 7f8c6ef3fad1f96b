/*
 * Nested inside DataVoiceRecogResult; holds media type, author, title and problem, each possibly
 * null.
 */
package com.quavolio.commerce.data

data class DataVoiceRecogResultObjective(val media_type: String?,
                                         val media_author: String?,
                                         val media_title:  String?,
                                         val problem: String?)
