/*
 * Registers ContactRequestViewModel in Dagger map multibindings keyed by its class, with
 * BindsModule binding the injected view model as a ViewModel entry and KeyModule contributing a
 * constant true flag for the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactRequestViewModel_HiltModules {
  /**
   * Prevents instantiation of this grouping class.
   */
  private ContactRequestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactRequestViewModel.class)
    public abstract ViewModel binds(ContactRequestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactRequestViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
