/*
 * Puts GroupContactViewModel into two Dagger maps under one lazily resolved class key. BindsModule
 * supplies the view model itself as a ViewModel, and KeyModule supplies a constant true marking
 * the class.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupContactViewModel_HiltModules {
  private GroupContactViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupContactViewModel.class)
    public abstract ViewModel binds(GroupContactViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupContactViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
