package app.velrania.autoupdate;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public final class R {

  private R() {}

  public static final class color {

    @ColorRes
    public static int black_54 = 2131034150;

    @ColorRes
    public static int black_87 = 2131034151;

    private color() {}
  }

  public static final class drawable {

    @DrawableRes
    public static int ic_cancel = 2131165512;

    private drawable() {}
  }

  public static final class id {

    @IdRes
    public static int close = 2131230994;

    @IdRes
    public static int info_container = 2131231206;

    @IdRes
    public static int title = 2131231871;

    private id() {}
  }

  public static final class layout {

    @LayoutRes
    public static int layout_dialog_title = 2131427581;

    @LayoutRes
    public static int layout_new_info = 2131427592;

    private layout() {}
  }

  public static final class string {

    @StringRes
    public static int check_failed = 2131886238;

    @StringRes
    public static int check_parse = 2131886239;

    @StringRes
    public static int download_cancelled = 2131886336;

    @StringRes
    public static int download_disk_no_space = 2131886337;

    @StringRes
    public static int download_failed = 2131886338;

    @StringRes
    public static int download_incomplete = 2131886339;

    @StringRes
    public static int download_verify = 2131886340;

    @StringRes
    public static int network_issue = 2131886779;

    @StringRes
    public static int prompt_cancel = 2131886894;

    @StringRes
    public static int prompt_content = 2131886895;

    @StringRes
    public static int prompt_download = 2131886896;

    @StringRes
    public static int prompt_downloading = 2131886897;

    @StringRes
    public static int prompt_downloading_notification = 2131886898;

    @StringRes
    public static int prompt_ignore = 2131886899;

    @StringRes
    public static int prompt_settings = 2131886900;

    @StringRes
    public static int prompt_title = 2131886901;

    @StringRes
    public static int prompt_unknown_source_title = 2131886902;

    @StringRes
    public static int prompt_unknown_sources_content = 2131886903;

    @StringRes
    public static int prompt_update = 2131886904;

    @StringRes
    public static int prompt_whats_new = 2131886905;

    @StringRes
    public static int update_ignored = 2131887186;

    private string() {}
  }
}
