package com.quavolio.commerce.data

/**
 * LoginCheckYN is a Y/N String, not a Boolean; Date is a display label, not a parsed date.
 */
data class DataGuideAll(
        val Text        : String, // 가이드 텍스트
        val Link        : String, // 가이드 링크
        val Code        : String, // 상태 정보 코드
        val Menu        : String, // 메뉴 명
        val LoginCheckYN: String, // 로그인 체크 YN
        val MenuCode    : String, // 메뉴 코드
        val Date        : String    // 가이드 날짜(레이블)
) : IdataClass
