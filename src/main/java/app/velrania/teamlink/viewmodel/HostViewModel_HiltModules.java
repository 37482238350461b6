/*
 * Registers HostViewModel in two maps keyed by its class. KeyModule supplies a constant true flag
 * for the key, and BindsModule maps the same key to the injected HostViewModel, viewed as a
 * ViewModel.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HostViewModel_HiltModules {
  private HostViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HostViewModel.class)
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
    @LazyClassKey(HostViewModel.class)
    public abstract ViewModel binds(HostViewModel viewmodel);
  }
}
