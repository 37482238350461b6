/*
 * Registers ScheduleDetailViewModel with Dagger through two map contributions under the same class
 * key: BindsModule maps the class to the instance as a ViewModel, and KeyModule maps it to a
 * boolean.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScheduleDetailViewModel_HiltModules {
  private ScheduleDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScheduleDetailViewModel.class)
    public abstract ViewModel binds(ScheduleDetailViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true, so the entry's value carries nothing beyond its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScheduleDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
