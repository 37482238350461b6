/*
 * Registers ScheduleMeetingViewModel with Dagger under its class key twice: once as a ViewModel
 * implementation and once as a boolean entry.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScheduleMeetingViewModel_HiltModules {
  private ScheduleMeetingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScheduleMeetingViewModel.class)
    public abstract ViewModel binds(ScheduleMeetingViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true, so the contribution's meaning lies only in its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScheduleMeetingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
