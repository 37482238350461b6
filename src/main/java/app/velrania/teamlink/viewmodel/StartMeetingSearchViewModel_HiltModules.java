/*
 * Registers StartMeetingSearchViewModel in two Dagger map multibindings that share one lazy class
 * key. KeyModule adds a true flag that marks the class as present. BindsModule adds the view model
 * itself as a ViewModel entry under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StartMeetingSearchViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated; it only groups the two
   * nested modules.
   */
  private StartMeetingSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StartMeetingSearchViewModel.class)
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
    @LazyClassKey(StartMeetingSearchViewModel.class)
    public abstract ViewModel binds(StartMeetingSearchViewModel vm);
  }
}
