/*
 * Renames three product addresses from ApiUrls; productListUrl and productSearchUrl read different
 * Constant fields, so they are separate endpoints.
 */
package com.sylarix.mshmobieapp.global;

/**
 * Names of ApiUrls used by the product list.
 */
public class GlobalConfig {
    public static final String goodsInfoUrl = ApiUrls.productInfoUrl;
    public static final String productListUrl = ApiUrls.PRODUCT_LIST_URL;
    public static final String productSearchUrl = ApiUrls.PROD_LIST;
    public static boolean isPlanCustomization = false;
}
