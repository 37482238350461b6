/*
 * Registers ContactSettingsViewModel in Dagger map multibindings keyed by its class: BindsModule
 * contributes the injected instance as a ViewModel, and KeyModule contributes a constant true flag
 * under that key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactSettingsViewModel_HiltModules {
  /**
   * Private; only the nested modules are used.
   */
  private ContactSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactSettingsViewModel.class)
    public abstract ViewModel binds(ContactSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
