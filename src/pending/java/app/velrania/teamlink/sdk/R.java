package app.velrania.teamlink.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int mirror = 0x7f030362;
    public static int objectFit = 0x7f0303a6;
    public static int zOrder = 0x7f03056d;
  }

  public static final class id {
    private id() {}

    public static int balance = 0x7f0800a9;
    public static int contain = 0x7f080123;
    public static int cover = 0x7f080134;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CbRTCView = {
      0x7f030362, 0x7f0303a6, 0x7f03056d
    };
    public static int CbRTCView_mirror = 0;
    public static int CbRTCView_objectFit = 1;
    public static int CbRTCView_zOrder = 2;
  }
}
