package com.solverix.toefl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solverix.toefl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "toefl_360";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.3";
  public static final String API_ENV = "TOEFL";
}
