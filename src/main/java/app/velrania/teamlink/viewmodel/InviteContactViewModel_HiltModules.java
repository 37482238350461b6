/*
 * Registers InviteContactViewModel under its class in two maps. KeyModule contributes a constant
 * true flag, and BindsModule contributes the injected InviteContactViewModel bound as a ViewModel.
 * Both entries are keyed by LazyClassKey on the same class.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InviteContactViewModel_HiltModules {
  private InviteContactViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InviteContactViewModel.class)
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
    @LazyClassKey(InviteContactViewModel.class)
    public abstract ViewModel binds(InviteContactViewModel viewmodel);
  }
}
