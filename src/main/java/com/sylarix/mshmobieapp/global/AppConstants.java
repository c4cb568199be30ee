/*
 * Re-exports the free insurance list address from ApiUrls under the same name.
 */
package com.sylarix.mshmobieapp.global;

/**
 * Names of ApiUrls used by the free-insurance list.
 */
public class AppConstants {
    public static final String FREE_INSURE_LIST_URL = ApiUrls.FREE_INSURE_LIST_URL;
}
