/*
 * Registers WhiteboardSettingViewModel in Dagger's view model maps under a lazy class key.
 * KeyModule contributes a true flag for the key, and BindsModule binds the injected view model to
 * the same key as a ViewModel.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WhiteboardSettingViewModel_HiltModules {
  /**
   * Not instantiable; it serves only as a container for the two modules.
   */
  private WhiteboardSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WhiteboardSettingViewModel.class)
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
    @LazyClassKey(WhiteboardSettingViewModel.class)
    public abstract ViewModel binds(WhiteboardSettingViewModel vm);
  }
}
