/*
 * Registers ScheduleMeetingViewModel2 with Dagger through two map contributions keyed by its
 * class: BindsModule maps it to the instance as a ViewModel, and KeyModule maps it to a boolean.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScheduleMeetingViewModel2_HiltModules {
  private ScheduleMeetingViewModel2_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScheduleMeetingViewModel2.class)
    public abstract ViewModel binds(ScheduleMeetingViewModel2 viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the class key makes this entry differ from those of other view models.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScheduleMeetingViewModel2.class)
    public static boolean provide() {
      return true;
    }
  }
}
