/*
 * Holds version data, namely minimum, current and target versions, together with optional and
 * essential message texts.
 */
package com.quavolio.commerce.data

data class ResForceUpdate( var minVersion: String,
                           var curVersion: String,
                           var targetVersion: List<String>, // 강제업데이트 버전들
                           var optionalMessage: String,
                           var essentialMessage: String
)
