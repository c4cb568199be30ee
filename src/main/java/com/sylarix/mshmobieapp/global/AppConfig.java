/*
 * Renames the product search address and holds a writable plan switch that starts false.
 */
package com.sylarix.mshmobieapp.global;

/**
 * Names of ApiUrls used by the product search list.
 */
public class AppConfig {
    public static final String PROD_LIST_URL = ApiUrls.PROD_LIST;
    public static boolean isSupportPlan = false;
}
