/*
 * Finds a URL parameter, looking first in a query written inside the fragment after '?' and then
 * in the ordinary query string. Returns null when neither has the key or parsing throws.
 */
package com.sylarix.mshmobieapp.utils;

import android.net.Uri;

public class UrlUtils {
    public static String getUrlParameter(String url, String key) {
        try {
            Uri uri = Uri.parse(url);
            String fragment = uri.getEncodedFragment();
            if (fragment != null) {
                int queryIndex = fragment.indexOf('?');
                if (queryIndex != -1) {
                    String query = fragment.substring(queryIndex + 1);
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        String[] kv = pair.split("=");
                        // A pair must split into exactly two parts, so a bare flag or a value
                        // containing '=' is skipped. For fragment "/page?id=7&x=1", key "id" gives
                        // "7".
                        if (kv.length == 2 && Uri.decode(kv[0]).equals(key)) {
                            return Uri.decode(kv[1]);
                        }
                    }
                }
            }
            // Reached when the fragment lacks the key; Uri decodes the standard query value.
            String bodyValue = uri.getQueryParameter(key);
            if (bodyValue != null) {
                return bodyValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
