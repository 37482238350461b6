package androidx.lifecycle.runtime;

import androidx.annotation.IdRes;

public final class R {

  private R() {}

  public static final class id {

    @IdRes
    public static int view_tree_lifecycle_owner = 2131232179;

    private id() {}
  }
}
