package app.velrania.logger;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "app.velrania.logger";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_NAME = "1.0.2.2";
  public static final int BUILD_CODE = 2;
}
