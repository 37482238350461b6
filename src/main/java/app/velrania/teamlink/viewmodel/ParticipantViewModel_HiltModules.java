/*
 * Puts ParticipantViewModel into two Dagger map multibindings keyed by its class: KeyModule
 * contributes a constant true, and BindsModule contributes the view model itself as a ViewModel.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParticipantViewModel_HiltModules {
  private ParticipantViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParticipantViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds needs no body: Dagger supplies the ParticipantViewModel instance and stores it under
     * the class key as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ParticipantViewModel.class)
    public abstract ViewModel binds(ParticipantViewModel viewModel);
  }
}
