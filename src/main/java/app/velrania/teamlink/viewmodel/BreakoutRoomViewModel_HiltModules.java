/*
 * Registers BreakoutRoomViewModel with Hilt's view model maps. BindsModule adds it to the
 * ViewModel map under its class key, and KeyModule adds true under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BreakoutRoomViewModel_HiltModules {
  private BreakoutRoomViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BreakoutRoomViewModel.class)
    public abstract ViewModel binds(BreakoutRoomViewModel vm);
  }

  /**
   * This entry only marks that the key exists; its boolean value is fixed.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BreakoutRoomViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
