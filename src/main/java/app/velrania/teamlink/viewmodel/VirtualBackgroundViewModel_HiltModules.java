/*
 * Adds VirtualBackgroundViewModel to Dagger's view model maps under a lazy class key. KeyModule
 * supplies a true flag for that key, and BindsModule maps the same key to the injected view model
 * typed as ViewModel.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VirtualBackgroundViewModel_HiltModules {
  /**
   * Private so the holder is never instantiated; it only nests the modules.
   */
  private VirtualBackgroundViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VirtualBackgroundViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VirtualBackgroundViewModel.class)
    public abstract ViewModel binds(VirtualBackgroundViewModel vm);
  }
}
