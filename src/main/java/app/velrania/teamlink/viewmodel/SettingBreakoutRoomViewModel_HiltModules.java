/*
 * Registers SettingBreakoutRoomViewModel with Dagger under one class key in two maps: as a
 * ViewModel implementation through BindsModule, and as a boolean entry through KeyModule.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingBreakoutRoomViewModel_HiltModules {
  private SettingBreakoutRoomViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingBreakoutRoomViewModel.class)
    public abstract ViewModel binds(SettingBreakoutRoomViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value never varies, so the contribution only adds this class key to the boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SettingBreakoutRoomViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
