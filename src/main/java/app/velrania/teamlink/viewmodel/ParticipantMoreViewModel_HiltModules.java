/*
 * Places ParticipantMoreViewModel into two Dagger multibinding maps under its class key. KeyModule
 * maps the key to true, and BindsModule maps the same key to the ParticipantMoreViewModel
 * instance, typed as ViewModel. The key must be identical in both modules.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParticipantMoreViewModel_HiltModules {
  private ParticipantMoreViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParticipantMoreViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ParticipantMoreViewModel.class)
    public abstract ViewModel binds(ParticipantMoreViewModel vm);
  }
}
