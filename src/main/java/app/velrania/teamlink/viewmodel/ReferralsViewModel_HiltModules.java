/*
 * Registers ReferralsViewModel in two Dagger map multibindings keyed by its class: a constant true
 * from KeyModule, and the view model as a ViewModel from BindsModule.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReferralsViewModel_HiltModules {
  private ReferralsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReferralsViewModel.class)
    public static boolean provide() {
      // The true carries no information; what the map records is that an entry exists under this
      // key.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReferralsViewModel.class)
    public abstract ViewModel binds(ReferralsViewModel viewModel);
  }
}
