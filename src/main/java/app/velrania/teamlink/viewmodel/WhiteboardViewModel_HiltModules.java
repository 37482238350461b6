/*
 * Adds WhiteboardViewModel to Dagger's view model maps under a lazy class key. KeyModule
 * contributes a true presence flag for that key, and BindsModule maps the same key to the injected
 * view model as a ViewModel.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WhiteboardViewModel_HiltModules {
  /**
   * Private constructor; the class exists only to hold the nested modules.
   */
  private WhiteboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WhiteboardViewModel.class)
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
    @LazyClassKey(WhiteboardViewModel.class)
    public abstract ViewModel binds(WhiteboardViewModel vm);
  }
}
