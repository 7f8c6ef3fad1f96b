/*
 * Plain data holders for product details, page previews, product options, used-goods listings and
 * notification entries, all nested inside an outer class that has no members of its own. Most
 * holders fill themselves from a HashMap of lowercase string keys through loadFromMap. They parse
 * numbers with Integer.parseInt or Double.parseDouble and read flags by comparing strings, while
 * UsedGoods reads an org.json JSONObject in createObject instead. Bitmaps and nested holders such
 * as PreviewImage and Option are never loaded this way and must be attached later through setters.
 * Each load writes fields one at a time in source order, so a bad value that throws leaves the
 * earlier fields already replaced.
 */
package com.quavolio.commerce.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class DataProductType {

    /**
     * Wraps the list of ProductOption entries that a ProductInfo receives through setOption; the
     * list is null until setProductOption runs.
     */
    public static final class Option {
        private ArrayList<ProductOption> productOption;

        public final ArrayList<ProductOption> getProductOption() {
            return this.productOption;
        }

        /**
         * Keeps the passed list itself rather than a copy, so later changes the caller makes to
         * that list show up through getProductOption.
         */
        public final void setProductOption(ArrayList<ProductOption> arrayList) {
            this.productOption = arrayList;
        }
    }

    /**
     * One selectable option, a name paired with a number, filled from a map row by loadFromMap or
     * through the setters.
     */
    public static final class ProductOption {
        private String optionName;
        private int optionNo;

        public final String getOptionName() {
            return this.optionName;
        }

        public final int getOptionNo() {
            return this.optionNo;
        }

        /**
         * The name falls back to an empty string when "optionname" is absent, but the number has
         * no fallback. Integer.parseInt turns "12" into 12 and throws NumberFormatException for a
         * missing or non-numeric "optionno". The name is assigned first, so such a failure leaves
         * the new name paired with the old number.
         */
        public final void loadFromMap(HashMap<String, String> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "map");
            this.optionName = hashMap.get("optionname") == null ? "" : hashMap.get("optionname");
            this.optionNo = Integer.parseInt(hashMap.get("optionno"));
        }

        public final void setOptionName(String str) {
            this.optionName = str;
        }

        public final void setOptionNo(int i) {
            this.optionNo = i;
        }
    }

    /**
     * Size and pixel dimensions of one rendition of a preview page; a PreviewPage holds up to
     * three of these, attached through its setters.
     */
    public static final class PreviewImage {
        private int fileSize;
        private int height;
        private String name;
        private int width;

        public final int getFileSize() {
            return this.fileSize;
        }

        public final int getHeight() {
            return this.height;
        }

        public final String getName() {
            return this.name;
        }

        public final int getWidth() {
            return this.width;
        }

        /**
         * All three numeric keys are required, because parseInt throws NumberFormatException for a
         * missing or non-integer value. Fields are written in order, so a failure on "height"
         * leaves fileSize and width already updated. The name is stored as found and is null when
         * "name" is absent.
         */
        public final void loadFromMap(HashMap<String, String> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "map");
            this.fileSize = Integer.parseInt(hashMap.get("filesize"));
            this.width = Integer.parseInt(hashMap.get("width"));
            this.height = Integer.parseInt(hashMap.get("height"));
            this.name = hashMap.get("name");
        }

        public final void setFileSize(int i) {
            this.fileSize = i;
        }

        public final void setHeight(int i) {
            this.height = i;
        }

        public final void setName(String str) {
            this.name = str;
        }

        public final void setWidth(int i) {
            this.width = i;
        }
    }

    /**
     * One page of a product preview with a decoded bitmap and three image renditions. loadFromMap
     * fills only the four scalar fields, so image, smallImage, middleImage and largeImage stay
     * null until their setters are called.
     */
    public static final class PreviewPage {
        private String bookmark;
        private int goodsNo;
        private Bitmap image;
        private PreviewImage largeImage;
        private PreviewImage middleImage;
        private int orderNo;
        private String originalName;
        private PreviewImage smallImage;

        public final String getBookmark() {
            return this.bookmark;
        }

        public final int getGoodsNo() {
            return this.goodsNo;
        }

        public final Bitmap getImage() {
            return this.image;
        }

        public final PreviewImage getLargeImage() {
            return this.largeImage;
        }

        public final PreviewImage getMiddleImage() {
            return this.middleImage;
        }

        public final int getOrderNo() {
            return this.orderNo;
        }

        public final String getOriginalName() {
            return this.originalName;
        }

        public final PreviewImage getSmallImage() {
            return this.smallImage;
        }

        /**
         * Both "goodsno" and "orderno" must hold integers or parseInt throws. The original-name
         * key is read as "originalName" in mixed case, while every other key here is lowercase.
         * HashMap lookup is case-sensitive, so a map that carries only "originalname" yields null
         * for this field.
         */
        public final void loadFromMap(HashMap<String, String> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "map");
            this.goodsNo = Integer.parseInt(hashMap.get("goodsno"));
            this.bookmark = hashMap.get("bookmark");
            this.orderNo = Integer.parseInt(hashMap.get("orderno"));
            this.originalName = hashMap.get("originalName");
        }

        public final void setBookmark(String str) {
            this.bookmark = str;
        }

        public final void setGoodsNo(int i) {
            this.goodsNo = i;
        }

        public final void setImage(Bitmap bitmap) {
            this.image = bitmap;
        }

        public final void setLargeImage(PreviewImage previewImage) {
            this.largeImage = previewImage;
        }

        public final void setMiddleImage(PreviewImage previewImage) {
            this.middleImage = previewImage;
        }

        public final void setOrderNo(int i) {
            this.orderNo = i;
        }

        public final void setOriginalName(String str) {
            this.originalName = str;
        }

        public final void setSmallImage(PreviewImage previewImage) {
            this.smallImage = previewImage;
        }
    }

    /**
     * Holds the ordered pages of one preview; setListPreviewPage stores the given list reference
     * as is.
     */
    public static final class PreviewPageList {
        private ArrayList<PreviewPage> listPreviewPage;

        /**
         * Returns the stored list itself, or null before setListPreviewPage has run.
         */
        public final ArrayList<PreviewPage> getListPreviewPage() {
            return this.listPreviewPage;
        }

        public final void setListPreviewPage(ArrayList<PreviewPage> arrayList) {
            this.listPreviewPage = arrayList;
        }
    }

    /**
     * Full detail of one product as read from a string map: prices, coupons, delivery texts, age
     * limits, review data and section flags. loadFromMap sets every field except image and option,
     * which callers attach with setImage and setOption.
     */
    public static final class ProductInfo {
        private String DeliveryComment;
        private boolean DeliveryFareYn;
        private String ISBN13;
        private int applyCouponPrice;
        private String authorName;
        private boolean canReadIfGoodsForAdultOnly;
        private int contAvgScore;
        private int couponCnt;
        private int couponNo;
        private String deliveryMsg;
        private String deliveryMsg2;
        private int dicountRate;
        private String dispNo;
        private String feature;
        private boolean foreginBookIncomeMsgYn;
        private String goodsPages;
        private String goodsSize;
        /**
         * Never null after loadFromMap, because an absent "goodssortno" yields an empty string.
         */
        private String goodsSortNo;
        private boolean hasSupplementYn;
        private Bitmap image;
        private boolean isAddCart;
        private boolean isGrdGoods;
        private boolean isPreview;
        private boolean isProductAbout;
        private boolean isProductAuthor;
        private boolean isProductContents;
        private boolean isProductReview;
        private String kwchingKwjeNm;
        private String licenseGbNm;
        private int limitAge;
        private boolean limitAgeYn;
        private String makeCompanyName;
        private String manufacturerCountry;
        private int maxAmountPerOrd;
        private int noIntQuotaMonth;
        private boolean optInsertYn;
        private Option option;
        private String panchaNm;
        private String pnhgNm;
        private int pointRate;
        private String productAbout;
        private String productAuthor;
        private String productContents;
        private String productImageLink;
        private String productName;
        private int productNo;
        private String productReview;
        private int productType;
        private String publishDate;
        private boolean purchaseAgentMsgYn;
        private String resourceGB;
        private String resourceName;
        private int reviewCount;
        /**
         * Parsed with Double.parseDouble, so unlike the integer fields it accepts fractional text
         * such as "12000.5"; shopPrice below works the same way.
         */
        private double salePrice;
        private int sateAvgScore;
        private String sellingStatus;
        private String seriesName;
        private double shopPrice;
        private boolean showmeYN;
        private String subTitle;
        private int weight;
        private int yesPoint;

        /**
         * setProductAbout, setProductAuthor, setProductContents and setProductReview each come in
         * two overloads. These boolean forms set the is-flags read by isProductAbout and its
         * siblings, and the String forms below set the section texts. The argument type alone
         * decides which field changes.
         */
        public final void setProductAbout(boolean z) {
            this.isProductAbout = z;
        }

        public final void setProductAuthor(boolean z) {
            this.isProductAuthor = z;
        }

        public final void setProductContents(boolean z) {
            this.isProductContents = z;
        }

        public final void setProductReview(boolean z) {
            this.isProductReview = z;
        }

        /**
         * Stores the section text only; the matching is-flag is independent and keeps its value,
         * and the same holds for the three String overloads that follow.
         */
        public final void setProductAbout(String str) {
            this.productAbout = str;
        }

        public final void setProductAuthor(String str) {
            this.productAuthor = str;
        }

        public final void setProductContents(String str) {
            this.productContents = str;
        }

        public final void setProductReview(String str) {
            this.productReview = str;
        }

        public final int getApplyCouponPrice() {
            return this.applyCouponPrice;
        }

        public final String getAuthorName() {
            return this.authorName;
        }

        public final boolean getCanReadIfGoodsForAdultOnly() {
            return this.canReadIfGoodsForAdultOnly;
        }

        public final int getContAvgScore() {
            return this.contAvgScore;
        }

        public final int getCouponCnt() {
            return this.couponCnt;
        }

        public final int getCouponNo() {
            return this.couponNo;
        }

        public final String getDeliveryComment() {
            return this.DeliveryComment;
        }

        public final boolean getDeliveryFareYn() {
            return this.DeliveryFareYn;
        }

        public final String getDeliveryMsg() {
            return this.deliveryMsg;
        }

        public final String getDeliveryMsg2() {
            return this.deliveryMsg2;
        }

        public final int getDicountRate() {
            return this.dicountRate;
        }

        public final String getDispNo() {
            return this.dispNo;
        }

        public final String getFeature() {
            return this.feature;
        }

        public final boolean getForeginBookIncomeMsgYn() {
            return this.foreginBookIncomeMsgYn;
        }

        public final String getGoodsPages() {
            return this.goodsPages;
        }

        public final String getGoodsSize() {
            return this.goodsSize;
        }

        public final String getGoodsSortNo() {
            return this.goodsSortNo;
        }

        public final boolean getHasSupplementYn() {
            return this.hasSupplementYn;
        }

        public final String getISBN13() {
            return this.ISBN13;
        }

        public final Bitmap getImage() {
            return this.image;
        }

        public final String getKwchingKwjeNm() {
            return this.kwchingKwjeNm;
        }

        public final String getLicenseGbNm() {
            return this.licenseGbNm;
        }

        public final int getLimitAge() {
            return this.limitAge;
        }

        public final boolean getLimitAgeYn() {
            return this.limitAgeYn;
        }

        public final String getMakeCompanyName() {
            return this.makeCompanyName;
        }

        public final String getManufacturerCountry() {
            return this.manufacturerCountry;
        }

        public final int getMaxAmountPerOrd() {
            return this.maxAmountPerOrd;
        }

        public final int getNoIntQuotaMonth() {
            return this.noIntQuotaMonth;
        }

        public final boolean getOptInsertYn() {
            return this.optInsertYn;
        }

        public final Option getOption() {
            return this.option;
        }

        public final String getPanchaNm() {
            return this.panchaNm;
        }

        public final String getPnhgNm() {
            return this.pnhgNm;
        }

        public final int getPointRate() {
            return this.pointRate;
        }

        public final String getProductAbout() {
            return this.productAbout;
        }

        public final String getProductAuthor() {
            return this.productAuthor;
        }

        public final String getProductContents() {
            return this.productContents;
        }

        public final String getProductImageLink() {
            return this.productImageLink;
        }

        public final String getProductName() {
            return this.productName;
        }

        public final int getProductNo() {
            return this.productNo;
        }

        public final String getProductReview() {
            return this.productReview;
        }

        public final int getProductType() {
            return this.productType;
        }

        public final String getPublishDate() {
            return this.publishDate;
        }

        public final boolean getPurchaseAgentMsgYn() {
            return this.purchaseAgentMsgYn;
        }

        public final String getResourceGB() {
            return this.resourceGB;
        }

        public final String getResourceName() {
            return this.resourceName;
        }

        public final int getReviewCount() {
            return this.reviewCount;
        }

        public final double getSalePrice() {
            return this.salePrice;
        }

        public final int getSateAvgScore() {
            return this.sateAvgScore;
        }

        public final String getSellingStatus() {
            return this.sellingStatus;
        }

        public final String getSeriesName() {
            return this.seriesName;
        }

        public final double getShopPrice() {
            return this.shopPrice;
        }

        public final boolean getShowmeYN() {
            return this.showmeYN;
        }

        public final String getSubTitle() {
            return this.subTitle;
        }

        public final int getWeight() {
            return this.weight;
        }

        public final int getYesPoint() {
            return this.yesPoint;
        }

        public final boolean isAddCart() {
            return this.isAddCart;
        }

        public final boolean isGrdGoods() {
            return this.isGrdGoods;
        }

        public final boolean isPreview() {
            return this.isPreview;
        }

        public final boolean isProductAbout() {
            return this.isProductAbout;
        }

        public final boolean isProductAuthor() {
            return this.isProductAuthor;
        }

        public final boolean isProductContents() {
            return this.isProductContents;
        }

        public final boolean isProductReview() {
            return this.isProductReview;
        }

        /**
         * Needs a non-null map and reads each value by its lowercase key. Eleven numeric keys have
         * no fallback and throw from parseInt or parseDouble when absent or malformed:
         * contavgscore, dicountrate, pointrate, productno, producttype, reviewcount, saleprice,
         * sateavgscore, shopprice, yespoint and applycouponprice. Fields are assigned in source
         * order, so a failure partway through leaves earlier fields holding new values and later
         * fields their old ones.
         */
        public final void loadFromMap(HashMap<String, String> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "map");
            // String fields take the map value as is, so an absent key stores null here and in
            // every other plain string assignment below.
            this.dispNo = hashMap.get("dispno");
            this.authorName = hashMap.get("authorname");
            // Converted by DataUtil.changeBoolean with false passed as the second argument, unlike
            // the direct string comparisons used for most other flags; limitageyn below goes
            // through the same call.
            this.canReadIfGoodsForAdultOnly = DataUtil.INSTANCE.changeBoolean(hashMap.get("canreadifgoodsforadultonly"), false);
            this.contAvgScore = Integer.parseInt(hashMap.get("contavgscore"));
            // A case-insensitive match on "Y": "y" or "Y" gives true, and "N" or a missing key
            // gives false, since Kotlin's equals returns false for a null receiver.
            this.DeliveryFareYn = StringsKt.equals(hashMap.get("deliveryfareyn"), "Y", true);
            this.dicountRate = Integer.parseInt(hashMap.get("dicountrate"));
            this.feature = hashMap.get("feature");
            // Unlike deliveryfareyn this comparison is exact and case-sensitive, so "y" gives
            // false, and so does a missing key.
            this.hasSupplementYn = Intrinsics.areEqual(hashMap.get("hassupplementyn"), "Y");
            this.ISBN13 = hashMap.get("isbn13");
            // Read as "true" ignoring case; any other text, including "Y" or "1", and a missing
            // key give false. The next two lines and the four is-product flags further down follow
            // the same rule.
            this.isAddCart = StringsKt.equals(hashMap.get("isaddcart"), "true", true);
            this.isGrdGoods = StringsKt.equals(hashMap.get("isgrdgoods"), "true", true);
            this.isPreview = StringsKt.equals(hashMap.get("ispreview"), "true", true);
            this.kwchingKwjeNm = hashMap.get("kwchingkwjenm");
            // Goes through DataUtil.changeInt with 0 as the second argument rather than
            // Integer.parseInt; weight below is read the same way.
            this.limitAge = DataUtil.INSTANCE.changeInt(hashMap.get("limitage"), 0);
            this.limitAgeYn = DataUtil.INSTANCE.changeBoolean(hashMap.get("limitageyn"), false);
            this.makeCompanyName = hashMap.get("makecompanyname");
            this.panchaNm = hashMap.get("panchanm");
            this.pnhgNm = hashMap.get("pnhgnm");
            this.pointRate = Integer.parseInt(hashMap.get("pointrate"));
            this.productImageLink = hashMap.get("productimagelink");
            this.productName = hashMap.get("productname");
            this.productNo = Integer.parseInt(hashMap.get("productno"));
            this.productType = Integer.parseInt(hashMap.get("producttype"));
            this.publishDate = hashMap.get("publishdate");
            this.resourceGB = hashMap.get("resourcegb");
            this.resourceName = hashMap.get("resourcename");
            this.reviewCount = Integer.parseInt(hashMap.get("reviewcount"));
            this.salePrice = Double.parseDouble(hashMap.get("saleprice"));
            this.sateAvgScore = Integer.parseInt(hashMap.get("sateavgscore"));
            this.sellingStatus = hashMap.get("sellingstatus");
            this.shopPrice = Double.parseDouble(hashMap.get("shopprice"));
            this.subTitle = hashMap.get("subtitle");
            this.weight = DataUtil.INSTANCE.changeInt(hashMap.get("weight"), 0);
            this.yesPoint = Integer.parseInt(hashMap.get("yespoint"));
            this.applyCouponPrice = Integer.parseInt(hashMap.get("applycouponprice"));
            // An absent count becomes 0, but a present value still goes to parseInt. For example,
            // null gives 0, "3" gives 3 and "" throws NumberFormatException; couponno on the next
            // line behaves the same.
            this.couponCnt = hashMap.get("couponcnt") == null ? 0 : Integer.parseInt(hashMap.get("couponcnt"));
            this.couponNo = hashMap.get("couponno") == null ? 0 : Integer.parseInt(hashMap.get("couponno"));
            this.DeliveryComment = hashMap.get("deliverycomment");
            this.deliveryMsg = hashMap.get("deliverymsg");
            this.deliveryMsg2 = hashMap.get("deliverymsg2");
            // False only for a missing key or "false" in any case. Every other value counts as
            // true, so "N" or "0" gives true. purchaseagentmsgyn below uses the same rule.
            this.foreginBookIncomeMsgYn = (hashMap.get("foreginbookincomemsgyn") == null || StringsKt.equals(hashMap.get("foreginbookincomemsgyn"), "false", true)) ? false : true;
            this.goodsPages = hashMap.get("goodspages");
            this.goodsSize = hashMap.get("goodssize");
            // Only the first three characters are kept; a non-null value shorter than three
            // characters is kept whole.
            this.goodsSortNo = hashMap.get("goodssortno") != null ? hashMap.get("goodssortno").substring(0, Math.min(3, hashMap.get("goodssortno").length())) : "";
            this.isProductAbout = StringsKt.equals(hashMap.get("isproductabout"), "true", true);
            this.isProductAuthor = StringsKt.equals(hashMap.get("isproductauthor"), "true", true);
            this.isProductContents = StringsKt.equals(hashMap.get("isproductcontents"), "true", true);
            this.isProductReview = StringsKt.equals(hashMap.get("isproductreview"), "true", true);
            this.licenseGbNm = hashMap.get("licensegbnm");
            this.manufacturerCountry = hashMap.get("manufacturercountry");
            // A missing key is replaced by "0" before parsing, giving 0, while a present
            // non-numeric value still throws; nointquotamonth on the next line works the same way.
            this.maxAmountPerOrd = Integer.parseInt(hashMap.get("maxamountperord") == null ? "0" : hashMap.get("maxamountperord"));
            this.noIntQuotaMonth = Integer.parseInt(hashMap.get("nointquotamonth") != null ? hashMap.get("nointquotamonth") : "0");
            // False only for a missing key or "N" in any case. Any other value, such as "Y" or
            // "false", gives true. showmeyn at the end follows the same rule.
            this.optInsertYn = (hashMap.get("optinsertyn") == null || StringsKt.equals(hashMap.get("optinsertyn"), "N", true)) ? false : true;
            this.productAbout = hashMap.get("productabout");
            this.productAuthor = hashMap.get("productauthor");
            this.productContents = hashMap.get("productcontents");
            this.productReview = hashMap.get("productreview");
            this.purchaseAgentMsgYn = (hashMap.get("purchaseagentmsgyn") == null || StringsKt.equals(hashMap.get("purchaseagentmsgyn"), "false", true)) ? false : true;
            this.seriesName = hashMap.get("seriesname");
            this.showmeYN = (hashMap.get("showmeyn") == null || StringsKt.equals(hashMap.get("showmeyn"), "N", true)) ? false : true;
        }

        public final void setAddCart(boolean z) {
            this.isAddCart = z;
        }

        public final void setApplyCouponPrice(int i) {
            this.applyCouponPrice = i;
        }

        public final void setAuthorName(String str) {
            this.authorName = str;
        }

        public final void setCanReadIfGoodsForAdultOnly(boolean z) {
            this.canReadIfGoodsForAdultOnly = z;
        }

        public final void setContAvgScore(int i) {
            this.contAvgScore = i;
        }

        public final void setCouponCnt(int i) {
            this.couponCnt = i;
        }

        public final void setCouponNo(int i) {
            this.couponNo = i;
        }

        public final void setDeliveryComment(String str) {
            this.DeliveryComment = str;
        }

        public final void setDeliveryFareYn(boolean z) {
            this.DeliveryFareYn = z;
        }

        public final void setDeliveryMsg(String str) {
            this.deliveryMsg = str;
        }

        public final void setDeliveryMsg2(String str) {
            this.deliveryMsg2 = str;
        }

        public final void setDicountRate(int i) {
            this.dicountRate = i;
        }

        public final void setDispNo(String str) {
            this.dispNo = str;
        }

        public final void setFeature(String str) {
            this.feature = str;
        }

        public final void setForeginBookIncomeMsgYn(boolean z) {
            this.foreginBookIncomeMsgYn = z;
        }

        public final void setGoodsPages(String str) {
            this.goodsPages = str;
        }

        public final void setGoodsSize(String str) {
            this.goodsSize = str;
        }

        public final void setGoodsSortNo(String str) {
            this.goodsSortNo = str;
        }

        public final void setGrdGoods(boolean z) {
            this.isGrdGoods = z;
        }

        public final void setHasSupplementYn(boolean z) {
            this.hasSupplementYn = z;
        }

        public final void setISBN13(String str) {
            this.ISBN13 = str;
        }

        public final void setImage(Bitmap bitmap) {
            this.image = bitmap;
        }

        public final void setKwchingKwjeNm(String str) {
            this.kwchingKwjeNm = str;
        }

        public final void setLicenseGbNm(String str) {
            this.licenseGbNm = str;
        }

        public final void setLimitAge(int i) {
            this.limitAge = i;
        }

        public final void setLimitAgeYn(boolean z) {
            this.limitAgeYn = z;
        }

        public final void setMakeCompanyName(String str) {
            this.makeCompanyName = str;
        }

        public final void setManufacturerCountry(String str) {
            this.manufacturerCountry = str;
        }

        public final void setMaxAmountPerOrd(int i) {
            this.maxAmountPerOrd = i;
        }

        public final void setNoIntQuotaMonth(int i) {
            this.noIntQuotaMonth = i;
        }

        public final void setOptInsertYn(boolean z) {
            this.optInsertYn = z;
        }

        public final void setOption(Option option) {
            this.option = option;
        }

        public final void setPanchaNm(String str) {
            this.panchaNm = str;
        }

        public final void setPnhgNm(String str) {
            this.pnhgNm = str;
        }

        public final void setPointRate(int i) {
            this.pointRate = i;
        }

        public final void setPreview(boolean z) {
            this.isPreview = z;
        }

        public final void setProductImageLink(String str) {
            this.productImageLink = str;
        }

        public final void setProductName(String str) {
            this.productName = str;
        }

        public final void setProductNo(int i) {
            this.productNo = i;
        }

        public final void setProductType(int i) {
            this.productType = i;
        }

        public final void setPublishDate(String str) {
            this.publishDate = str;
        }

        public final void setPurchaseAgentMsgYn(boolean z) {
            this.purchaseAgentMsgYn = z;
        }

        public final void setResourceGB(String str) {
            this.resourceGB = str;
        }

        public final void setResourceName(String str) {
            this.resourceName = str;
        }

        public final void setReviewCount(int i) {
            this.reviewCount = i;
        }

        public final void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public final void setSateAvgScore(int i) {
            this.sateAvgScore = i;
        }

        public final void setSellingStatus(String str) {
            this.sellingStatus = str;
        }

        public final void setSeriesName(String str) {
            this.seriesName = str;
        }

        public final void setShopPrice(double shopPrice) {
            this.shopPrice = shopPrice;
        }

        public final void setShowmeYN(boolean z) {
            this.showmeYN = z;
        }

        public final void setSubTitle(String str) {
            this.subTitle = str;
        }

        public final void setWeight(int i) {
            this.weight = i;
        }

        public final void setYesPoint(int i) {
            this.yesPoint = i;
        }
    }

    /**
     * One used-goods listing for a product, filled from a JSON response by createObject. Its
     * String properties are public fields whose getters throw UninitializedPropertyAccessException
     * while they are still null. Their setters reject null, but assigning the public fields
     * directly skips that check.
     */
    public static final class UsedGoods {
        public String ISBN;
        /**
         * The integer price fields default to 0 and, unlike the String properties, read back with
         * no uninitialized check.
         */
        private int _usedMaxPrice;
        public String _usedMaxPriceGoodsStat;
        private int _usedMinPrice;
        public String _usedMinPriceGoodsStat;
        public String deleveryMSG;
        private Bitmap image;
        public String isCollectedProduct;
        private int originalPrice;
        private int productID;
        public String productName;
        public String publishingDate;
        public String publishingcompany;
        public String resKeyGb;
        public String writer;

        /**
         * Reads "DeleveryMsg" from the top level and every other value from the nested "Product"
         * object. JSONObject.getString, getInt and getJSONObject throw JSONException when a key is
         * missing or a value cannot be converted, and a null json is rejected before any read.
         * Values are stored in the order read, so a failure on "_usedMinPrice" leaves the earlier
         * properties updated and the rest unchanged. The image is never touched here.
         */
        public final void createObject(JSONObject json) throws JSONException {
            Intrinsics.checkNotNull(json);
            String deliveryMsg = json.getString("DeleveryMsg");
            Intrinsics.checkNotNullExpressionValue(deliveryMsg, "jsonObject!!.getString(\"DeleveryMsg\")");
            setDeleveryMSG(deliveryMsg);
            JSONObject product = json.getJSONObject("Product");
            // Integer values go straight into their backing fields, while each String value passes
            // through its setter, which also refuses null.
            this.productID = product.getInt("_productId");
            String name = product.getString("_productName");
            Intrinsics.checkNotNullExpressionValue(name, "product.getString(\"_productName\")");
            setProductName(name);
            String writerName = product.getString("_writer");
            Intrinsics.checkNotNullExpressionValue(writerName, "product.getString(\"_writer\")");
            setWriter(writerName);
            String company = product.getString("_publishingCompany");
            Intrinsics.checkNotNullExpressionValue(company, "product.getString(\"_publishingCompany\")");
            setPublishingcompany(company);
            String date = product.getString("_publishingDate");
            Intrinsics.checkNotNullExpressionValue(date, "product.getString(\"_publishingDate\")");
            setPublishingDate(date);
            String isbn = product.getString("_ISBN");
            Intrinsics.checkNotNullExpressionValue(isbn, "product.getString(\"_ISBN\")");
            setISBN(isbn);
            String collected = product.getString("_isCollectedProduct");
            Intrinsics.checkNotNullExpressionValue(collected, "product.getString(\"_isCollectedProduct\")");
            setCollectedProduct(collected);
            this.originalPrice = product.getInt("_originalPrice");
            String keyGb = product.getString("_res_key_gb");
            Intrinsics.checkNotNullExpressionValue(keyGb, "product.getString(\"_res_key_gb\")");
            setResKeyGb(keyGb);
            this._usedMaxPrice = product.getInt("_usedMaxPrice");
            String maxPriceStat = product.getString("_usedMaxPriceGoodsStat");
            Intrinsics.checkNotNullExpressionValue(maxPriceStat, "product.getString(\"_usedMaxPriceGoodsStat\")");
            set_usedMaxPriceGoodsStat(maxPriceStat);
            this._usedMinPrice = product.getInt("_usedMinPrice");
            String minPriceStat = product.getString("_usedMinPriceGoodsStat");
            Intrinsics.checkNotNullExpressionValue(minPriceStat, "product.getString(\"_usedMinPriceGoodsStat\")");
            set_usedMinPriceGoodsStat(minPriceStat);
        }

        /**
         * Every String getter in this class follows this pattern. It returns the field when set
         * and otherwise throws UninitializedPropertyAccessException naming the property, so a read
         * before createObject or the setter fails instead of returning null. The return after the
         * throw is never reached.
         */
        public final String getDeleveryMSG() {
            String str = this.deleveryMSG;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("deleveryMSG");
            return null;
        }

        public final String getISBN() {
            String str = this.ISBN;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ISBN");
            return null;
        }

        /**
         * Unlike the String getters, this one returns null when nothing has been set, and
         * createObject never fills the bitmap.
         */
        public final Bitmap getImage() {
            return this.image;
        }

        public final int getOriginalPrice() {
            return this.originalPrice;
        }

        public final int getProductID() {
            return this.productID;
        }

        public final String getProductName() {
            String str = this.productName;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("productName");
            return null;
        }

        public final String getPublishingDate() {
            String str = this.publishingDate;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("publishingDate");
            return null;
        }

        public final String getPublishingcompany() {
            String str = this.publishingcompany;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("publishingcompany");
            return null;
        }

        public final String getResKeyGb() {
            String str = this.resKeyGb;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("resKeyGb");
            return null;
        }

        public final String getWriter() {
            String str = this.writer;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("writer");
            return null;
        }

        public final int get_usedMaxPrice() {
            return this._usedMaxPrice;
        }

        public final String get_usedMaxPriceGoodsStat() {
            String str = this._usedMaxPriceGoodsStat;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("_usedMaxPriceGoodsStat");
            return null;
        }

        public final int get_usedMinPrice() {
            return this._usedMinPrice;
        }

        public final String get_usedMinPriceGoodsStat() {
            String str = this._usedMinPriceGoodsStat;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("_usedMinPriceGoodsStat");
            return null;
        }

        /**
         * Returns the stored text from "_isCollectedProduct", not a boolean, and throws like the
         * other String getters while it is unset.
         */
        public final String isCollectedProduct() {
            String str = this.isCollectedProduct;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("isCollectedProduct");
            return null;
        }

        /**
         * Each String setter in this class rejects null through checkNotNullParameter, so once a
         * value has been set through a setter, the matching getter no longer throws.
         */
        public final void setCollectedProduct(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.isCollectedProduct = str;
        }

        public final void setDeleveryMSG(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.deleveryMSG = str;
        }

        public final void setISBN(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.ISBN = str;
        }

        public final void setImage(Bitmap bitmap) {
            this.image = bitmap;
        }

        public final void setOriginalPrice(int i) {
            this.originalPrice = i;
        }

        public final void setProductID(int i) {
            this.productID = i;
        }

        public final void setProductName(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.productName = str;
        }

        public final void setPublishingDate(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.publishingDate = str;
        }

        public final void setPublishingcompany(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.publishingcompany = str;
        }

        public final void setResKeyGb(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.resKeyGb = str;
        }

        public final void setWriter(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.writer = str;
        }

        public final void set_usedMaxPrice(int i) {
            this._usedMaxPrice = i;
        }

        public final void set_usedMaxPriceGoodsStat(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this._usedMaxPriceGoodsStat = str;
        }

        public final void set_usedMinPrice(int i) {
            this._usedMinPrice = i;
        }

        public final void set_usedMinPriceGoodsStat(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this._usedMinPriceGoodsStat = str;
        }
    }

    /**
     * Carries a single result code exposed read-only; nothing in this class assigns resultCd.
     */
    public static final class ResGooglePurchase {
        private String resultCd;

        public final String getResultCd() {
            return this.resultCd;
        }
    }

    /**
     * Wraps a list of notification entries; setMobileNotiUsedList keeps the passed list reference
     * rather than a copy.
     */
    public static final class MobileNotiUsedList {
        private ArrayList<MobileNotiUsed> mobileNotiUsedList;

        public final ArrayList<MobileNotiUsed> getMobileNotiUsedList() {
            return this.mobileNotiUsedList;
        }

        public final void setMobileNotiUsedList(ArrayList<MobileNotiUsed> arrayList) {
            this.mobileNotiUsedList = arrayList;
        }
    }

    public static final class MobileNotiUsed {
        private String notiStatCode;

        public final String getNotiStatCode() {
            return this.notiStatCode;
        }

        /**
         * Reads only "notistatcode", and a missing key leaves the code null instead of throwing,
         * unlike the integer reads elsewhere in this file.
         */
        public final void loadFromMap(HashMap<String, String> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "map");
            this.notiStatCode = hashMap.get("notistatcode");
        }

        public final void setNotiStatCode(String str) {
            this.notiStatCode = str;
        }
    }
}
