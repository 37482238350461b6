/*
 * Registers GroupSettingsViewModel in two maps keyed by its class. KeyModule adds a constant true
 * flag for that key, and BindsModule adds the injected view model, typed as ViewModel, under the
 * same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupSettingsViewModel_HiltModules {
  private GroupSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupSettingsViewModel.class)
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
    @LazyClassKey(GroupSettingsViewModel.class)
    public abstract ViewModel binds(GroupSettingsViewModel viewmodel);
  }
}
