/*
 * Renames ApiUrls card addresses for the card list screen; its cancel tag is the card list address
 * itself.
 */
package com.sylarix.mshmobieapp.global;

/**
 * Names of ApiUrls used by the card list.
 */
public class ApiConstants {
    public static final String CARD_LIST_URL = ApiUrls.CARD_LIST_URL;
    public static final String CARD_SHARE_FLAG_URL = ApiUrls.CARD_FLAG_URL;
    public static final String CANCEL_REQUEST_TAG = ApiUrls.CARD_LIST_URL;
}
