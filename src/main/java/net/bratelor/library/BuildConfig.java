package net.bratelor.library;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.bratelor.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "red";
  public static final int APP_VERSION_CODE = 44333;
  public static final String APP_VERSION_NAME = "4.4.333";
  // Fields from the variant
  public static final boolean DEBUG_MODE = false;
}
