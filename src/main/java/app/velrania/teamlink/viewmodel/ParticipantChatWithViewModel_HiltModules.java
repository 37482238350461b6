/*
 * Adds ParticipantChatWithViewModel to two Dagger multibinding maps keyed by its class. KeyModule
 * contributes true to a Boolean map. BindsModule contributes the view model itself as a ViewModel.
 * Both entries rely on the identical class key, and the private constructors prevent any instances
 * of these holder classes.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParticipantChatWithViewModel_HiltModules {
  private ParticipantChatWithViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParticipantChatWithViewModel.class)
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
    @LazyClassKey(ParticipantChatWithViewModel.class)
    public abstract ViewModel binds(ParticipantChatWithViewModel vm);
  }
}
