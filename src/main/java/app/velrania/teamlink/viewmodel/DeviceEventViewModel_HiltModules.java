/*
 * Registers DeviceEventViewModel with Hilt's view model maps through two Dagger modules keyed
 * lazily by the DeviceEventViewModel class. BindsModule adds the instance as a ViewModel map
 * value, and KeyModule adds a true flag under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceEventViewModel_HiltModules {
  private DeviceEventViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceEventViewModel.class)
    public abstract ViewModel binds(DeviceEventViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceEventViewModel.class)
    public static boolean provide() {
      // Always true, so this entry differs from others only by its class key.
      return true;
    }
  }
}
