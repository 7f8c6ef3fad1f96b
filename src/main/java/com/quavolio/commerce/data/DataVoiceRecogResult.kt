/*
 * Carries a transcript, a query, an optional nested objective, and menu and bunya ids with their
 * texts; every field is nullable, so callers must check each one.
 */
package com.quavolio.commerce.data

data class DataVoiceRecogResult(val transcript: String?,
                                val query: String?,
                                val dataVoiceRecogResultObjective: DataVoiceRecogResultObjective?,
                                val menu_id: String?,
                                val menu_text: String?,
                                val bunya_id: String?,
                                val bunya_text: String?)
