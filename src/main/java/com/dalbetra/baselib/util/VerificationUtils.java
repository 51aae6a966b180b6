/*
 * Accepts exactly eleven digits that start with 1 and have a second digit from 3 to 9. Null and
 * any other length fail.
 */
package com.dalbetra.baselib.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */

public class VerificationUtils {

    //大陆手机号：11位，1开头，第二位3-9
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号
     */
    public static boolean matcherAccount(String account) {
        return account != null && PHONE.matcher(account).matches();
    }
}
