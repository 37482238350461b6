/*
 * Registers PollsViewModel in two Dagger map multibindings keyed by its class: KeyModule
 * contributes a constant true, and BindsModule contributes the view model as a ViewModel.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PollsViewModel_HiltModules {
  private PollsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PollsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract because Binds only declares the mapping; Dagger supplies the PollsViewModel
     * instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PollsViewModel.class)
    public abstract ViewModel binds(PollsViewModel viewModel);
  }
}
