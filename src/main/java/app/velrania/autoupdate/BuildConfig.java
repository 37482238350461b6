package app.velrania.autoupdate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "app.velrania.autoupdate";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_NAME = "1.0.0.3";
  public static final int BUILD_CODE = 3;
}
