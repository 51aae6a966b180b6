/*
 * Static helpers for display text: the app's version name, with an empty string on failure, a
 * trading pair written as BASE/QUOTE, and a signed percentage rounded to two decimals.
 */
package com.dalbetra.baselib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 常用工具
 */

public class MyUtil {

    //常见的计价币种，用来拆分 "btcusdt" 这样的交易对
    private static final String[] QUOTES = {"USDT", "USDC", "BUSD", "BTC", "ETH", "USD"};

    /**
     * 应用的版本名(versionName)
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 交易对显示名："btcusdt"、"btc_usdt"、"BTC/USDT" 都显示为 "BTC/USDT"
     */
    public static String getMarketName(String m) {
        if (m == null) {
            return "";
        }
        String name = m.trim().toUpperCase(Locale.US);
        // Separators /, _ and - split the name, so "btc_usdt" gives two non-empty parts and
        // becomes "BTC/USDT".
        String[] parts = name.split("[/_\\-]");
        if (parts.length == 2 && !parts[0].isEmpty() && !parts[1].isEmpty()) {
            return parts[0] + "/" + parts[1];
        }
        // Without a separator the known quotes are tried in array order, so "USDT" is matched
        // before "USD". For example, "BTCUSDT" ends with "USDT" and gives "BTC/USDT". The length
        // check stops a bare "USDT" from becoming "/USDT".
        for (String quote : QUOTES) {
            if (name.length() > quote.length() && name.endsWith(quote)) {
                return name.substring(0, name.length() - quote.length()) + "/" + quote;
            }
        }
        return name;
    }

    /**
     * 涨跌幅：保留两位小数带符号，如 "+1.25%"、"-0.80%"、"0.00%"
     */
    public static String getMarketChange(double bigC) {
        if (Double.isNaN(bigC) || Double.isInfinite(bigC)) {
            return "0.00%";
        }
        // BigDecimal.valueOf uses the decimal text of the double, so 1.255 rounds HALF_UP to 1.26
        // rather than suffering binary error.
        BigDecimal value = BigDecimal.valueOf(bigC).setScale(2, RoundingMode.HALF_UP);
        if (value.signum() > 0) {
            return "+" + value.toPlainString() + "%";
        } else if (value.signum() < 0) {
            return value.toPlainString() + "%";
        }
        // Small values that round to zero land here, for example -0.004 becomes -0.00 with signum
        // 0, so no "-0.00%" is shown.
        return "0.00%";
    }
}
