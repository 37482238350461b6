/*
 * Registers SsoViewModel with Dagger through two map contributions keyed by its class: BindsModule
 * maps it to the instance as a ViewModel, and KeyModule maps it to a boolean.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SsoViewModel_HiltModules {
  private SsoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SsoViewModel.class)
    public abstract ViewModel binds(SsoViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the class key distinguishes this entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SsoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
