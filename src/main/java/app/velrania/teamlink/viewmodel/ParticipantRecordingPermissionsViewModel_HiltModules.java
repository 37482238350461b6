/*
 * Registers ParticipantRecordingPermissionsViewModel in two Dagger map multibindings under the
 * same class key. KeyModule adds a constant true to a Boolean map, and BindsModule adds the view
 * model, typed as ViewModel, to a ViewModel map.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParticipantRecordingPermissionsViewModel_HiltModules {
  /**
   * Private and empty, so the outer class only holds the two nested modules.
   */
  private ParticipantRecordingPermissionsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParticipantRecordingPermissionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ParticipantRecordingPermissionsViewModel.class)
    public abstract ViewModel binds(ParticipantRecordingPermissionsViewModel viewModel);
  }
}
