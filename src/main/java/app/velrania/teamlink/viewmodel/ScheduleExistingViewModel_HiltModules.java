/*
 * Registers ScheduleExistingViewModel with Dagger under one class key in two maps: as a ViewModel
 * implementation through BindsModule, and as a boolean entry through KeyModule.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScheduleExistingViewModel_HiltModules {
  private ScheduleExistingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScheduleExistingViewModel.class)
    public abstract ViewModel binds(ScheduleExistingViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value is constant; the contribution exists so the class key appears in the
     * boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScheduleExistingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
