package app.velrania.teamlink.wxapi;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of WXEntryActivity: fills its injected fields from the activity component before
 * super.onCreate, as Hilt's generated activity bases do.
 */
public abstract class Hilt_WXEntryActivity extends AppCompatActivity {
  private boolean injected = false;

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    if (!injected) {
      injected = true;
      ((WXEntryActivity_GeneratedInjector) new ActivityComponentManager(this).generatedComponent()).injectWXEntryActivity(UnsafeCasts.<WXEntryActivity>unsafeCast(this));
    }
    super.onCreate(savedInstanceState);
  }
}
