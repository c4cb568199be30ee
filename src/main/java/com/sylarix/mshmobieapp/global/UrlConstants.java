/*
 * Gives the web screen its name for the click tracking address, ApiUrls.buriedUrl.
 */
package com.sylarix.mshmobieapp.global;

/**
 * Names of ApiUrls used by the web screen.
 */
public class UrlConstants {
    public static final String BURIED_POINT_URL = ApiUrls.buriedUrl;
}
