/*
 * Registers CreateBreakoutRoomViewModel with Hilt's view model maps through two Dagger modules
 * that use the same lazy class key. BindsModule contributes the instance as a ViewModel map value,
 * and KeyModule contributes a boolean under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateBreakoutRoomViewModel_HiltModules {
  private CreateBreakoutRoomViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateBreakoutRoomViewModel.class)
    public abstract ViewModel binds(CreateBreakoutRoomViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateBreakoutRoomViewModel.class)
    public static boolean provide() {
      // Always true, so entries in this boolean map differ only by their class key, never by
      // value.
      return true;
    }
  }
}
