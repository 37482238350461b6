package app.velrania.teamlink.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "app.velrania.teamlink.sdk";
  public static final String BUILD_TYPE = "release";
  public static final int BUILD_CODE = 12;
  public static final String BUILD_NAME = "1.0.0.12";
}
