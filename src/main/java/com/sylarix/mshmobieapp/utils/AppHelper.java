/*
 * Static helpers for clipboard copy, masking a string down to its first character, AES encryption
 * with a fixed key string, a one-second repeat-tap guard, building the user parameter map from
 * stored preferences, and trimming decimal zeros. encryptUserId, encrypt and buildUserParams all
 * go through aesEncrypt with the same key, so equal inputs give equal output. lastClickTime is the
 * only mutable state, and every caller of isFastClick shares it.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AppHelper {

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);
    }

    // Keeps the first character of the trimmed input and replaces each remaining one with mask, so
    // "  abc " with '*' gives "a**". Null or blank input gives "", and a single character comes
    // back unmasked.
    public static String repeatCharMask(String str, char mask) {
        if (str == null || str.trim().isEmpty()) {
            return "";
        }
        str = str.trim();
        int l = str.length();
        if (l == 1) {
            return str;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(str.charAt(0));
        for (int i = 1; i < l; i++) {
            sb.append(mask);
        }
        return sb.toString();
    }

    public static String encryptUserId(String userId) {
        String keyKeyEncrpty = "REPLACE_WITH_KEY";
        return aesEncrypt(userId, keyKeyEncrpty);
    }

    // Returns the Base64 (NO_WRAP, so no line breaks) of the AES/ECB/PKCS5 ciphertext. On any
    // exception, including a null str, it returns str unchanged.
    public static String aesEncrypt(String str, String key) {
        String encryString = str;
        try {
            // 得到Cipher对象对数据进行加密处理
            byte[] bstr = encryString.getBytes(CHARSET_UTF8);
            byte[] mbstr = key.getBytes("utf-8");
            // Zero-pads the key to the next multiple of 16 bytes, so a 20-byte key becomes 32. A
            // padded key longer than 32 bytes makes init throw, and the plaintext is returned.
            if (mbstr.length % 16 != 0) {
                byte[] mbstr2 = new byte[(mbstr.length / 16 + (mbstr.length % 16 != 0 ? 1 : 0)) * 16];
                Arrays.fill(mbstr2, (byte) 0);
                System.arraycopy(mbstr, 0, mbstr2, 0, mbstr.length);
                mbstr = mbstr2;
            }
            SecretKeySpec keySpec = new SecretKeySpec(mbstr, "AES"); // 转换为AES专用密钥
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] result = cipher.doFinal(bstr);
            if (result != null && result.length > 0) {
                encryString = Base64.encodeToString(result, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            return encryString;
        }
        return encryString;
    }

    private static long lastClickTime;

    // True when called within 1000 ms of the previous call. Every call resets the timestamp, and
    // the first call compares against 0, so it is not fast.
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isFast = timeD <= 1000;
        lastClickTime = time;
        return isFast;
    }

    public static Map<String, Object> buildUserParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        String encUserId = PrefUtils.getString2(context, "user_id", "");
        String userId = aesEncrypt(encUserId, "REPLACE_WITH_KEY");
        params.put("userId", userId);
        params.put("phone", "");
        params.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        params.put("reserveFlag", PrefUtils.getString2(context, "reserveFlag", ""));
        params.put("flag", "Y");
        return params;
    }

    // Only acts when a '.' follows the first character: "12.500" becomes "12.5", "3.000" becomes
    // "3" and "100" is unchanged. Null throws NullPointerException.
    public static String trimTrailingZeros(String value) {
        return (value.indexOf(".") > 0) ? value.replaceAll("0+?$", "").replaceAll("[.]$", "") : value;
    }

    public static String encrypt(String str) { return encryptUserId(str); }
    public static String formatNumber(String value) { return trimTrailingZeros(value); }
}
