package app.velrania.teamlink;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.velrania.teamlink";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "consumer";
  public static final int VERSION_CODE = 1123;
  public static final String VERSION_NAME = "2.3.3.1123";
  public static final String BUILD_TIME = "2025-08-24T09:46Z";
  public static final String GIT_COMMIT_SHA = "c5b8f51";
}
