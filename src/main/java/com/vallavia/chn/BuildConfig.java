package com.vallavia.chn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ustd13.crypto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ustd13";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
}
