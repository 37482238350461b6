/*
 * Adds JoinMeetingViewModel to two Dagger multibinding maps, both keyed by its class. KeyModule
 * puts the value true into a Boolean map. BindsModule puts the view model itself, typed as
 * ViewModel, into a ViewModel map. The two modules only make sense together, since they share the
 * same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JoinMeetingViewModel_HiltModules {
  private JoinMeetingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JoinMeetingViewModel.class)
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
    @LazyClassKey(JoinMeetingViewModel.class)
    public abstract ViewModel binds(JoinMeetingViewModel vm);
  }
}
