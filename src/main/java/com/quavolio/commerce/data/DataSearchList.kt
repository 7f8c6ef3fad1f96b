package com.quavolio.commerce.data

/**
 * DirectOrderFunc, AdultImageType and number are var and take part in equals and hashCode, so
 * changing one changes the hash of an item already in a hashed collection.
 */
data class DataSearchList (
    val Link           : String,   // 링크
    val Image          : String,  // 이미지
    val Name           : String,  // 이름
    val SubInfo        : String,  // 서브정보,하단에 출력
    val ReviewRate     : Int,   // 리뷰평: 기본값 0
    val ReviewCnt      : Int,   // 리뷰 갯수
    val Price          : String,  // 가격, old값
    val Discount       : Int,  // OLD : discount int 값으로 오고있음
    val AddCart        : String,  // OLD
    val CartLink       : String,  // OLD
    val DirectOrder    : String,  //  OLD : js function이름 가짐
    var DirectOrderFunc: String,  // new : js function Direct구매하기
    var AdultImageType : String,  // New : 성인 값 Y,N
    val ReviewStarScore: Double,//New : 리뷰등급 평점:1.0 ~ 5.0
    val ReviewStarImgNo: Int,  // New :평점이미지 번호,0~5
    val LimitAge       : Int,
    var number         : Int

) : IdataClass{
    /**
     * Read-only alias that always returns ReviewRate as it currently is.
     */
    val mReviewRate: Int
        get() = ReviewRate
}
