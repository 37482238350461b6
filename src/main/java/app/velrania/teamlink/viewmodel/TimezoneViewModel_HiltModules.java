/*
 * Registers TimezoneViewModel in Dagger's view model maps under a lazy class key. KeyModule puts a
 * true presence flag under that key, and BindsModule maps the same key to the injected
 * TimezoneViewModel as a ViewModel.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TimezoneViewModel_HiltModules {
  /**
   * Non-instantiable holder; only its nested modules are used.
   */
  private TimezoneViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TimezoneViewModel.class)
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
    @LazyClassKey(TimezoneViewModel.class)
    public abstract ViewModel binds(TimezoneViewModel vm);
  }
}
