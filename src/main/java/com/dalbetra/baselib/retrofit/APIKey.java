/*
 * Holds one compile-time key string shared as a public constant.
 */
package com.dalbetra.baselib.retrofit;

public class APIKey {

    public static final String YT_KEY = "YOUR_YT_KEY";

}
