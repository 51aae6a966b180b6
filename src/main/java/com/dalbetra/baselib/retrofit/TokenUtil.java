/*
 * Builds a daily request token: the MD5 hex of a fixed bundle ID plus today's date, with a token
 * header in front and a fixed key appended.
 */
package com.dalbetra.baselib.retrofit;

import android.text.TextUtils;

import com.dalbetra.baselib.util.DateFormatUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TokenUtil {

    private static final String BID = "com.byj.project"; //bundleID
    private static final String KEY = "YOUR_TOKEN_KEY";//校验码
    private static final String TOKEN = "token ";//token头

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        MessageDigest messageDigest;
        StringBuilder md5StrBuff = new StringBuilder();

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] byteArray = messageDigest.digest(str.getBytes());
            for (byte aByteArray : byteArray) {
                // Masking with 0xFF turns negative bytes positive, e.g. -1 becomes ff; one-digit
                // values get a leading zero, giving 32 lowercase hex characters.
                String tmp = Integer.toHexString(aByteArray & 0xFF);
                if (tmp.length() == 1) {
                    md5StrBuff.append("0").append(tmp);
                } else {
                    md5StrBuff.append(tmp);
                }
            }

            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getToken() {
        // The date comes from the device clock, so the token changes each day.
        return TOKEN + md5(BID + DateFormatUtils.long2Str(System.currentTimeMillis(), "yyyyMMdd")) + KEY;
    }
}
