/*
 * Injects the fields of CConferenceService at creation, before the platform onCreate runs. The
 * path runs from inject to generatedComponent to componentManager. componentManager creates a
 * ServiceComponentManager on first use and then returns that same one every time.
 */
package app.velrania.teamlink.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link CConferenceService}. Its fields are injected in onCreate(), before any start command.
 */
public abstract class Hilt_CConferenceService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the lock-free null check cannot return a manager that another thread has only
   * partly published.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second null check inside the lock keeps concurrent first callers from each creating
        // a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The injected flag limits injection to once per instance, even if inject is called again.
    if (!injected) {
      injected = true;
      ((CConferenceService_GeneratedInjector) this.generatedComponent()).injectCConferenceService(UnsafeCasts.<CConferenceService>unsafeCast(this));
    }
  }
}
