package app.velrania.teamlink.infrastructure;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link TeamLinkApplication}. It owns the singleton component and injects the
 * application's fields in {@link #onCreate()}, before the subclass body after super.onCreate().
 */
public abstract class Hilt_TeamLinkApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The component is built lazily on the first generatedComponent() call, from this application
   * as its context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerTeamLinkApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TeamLinkApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // Injects once, even if onCreate runs again on the same instance.
    if (!injected) {
      injected = true;
      ((TeamLinkApplication_GeneratedInjector) generatedComponent()).injectTeamLinkApplication(UnsafeCasts.<TeamLinkApplication>unsafeCast(this));
    }
  }
}
