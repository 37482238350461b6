/*
 * Registers GroupSearchResultViewModel in two Dagger maps under a lazily resolved class key.
 * BindsModule supplies the injected instance as a ViewModel, and KeyModule supplies a constant
 * true recording that this class has a binding.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupSearchResultViewModel_HiltModules {
  private GroupSearchResultViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupSearchResultViewModel.class)
    public abstract ViewModel binds(GroupSearchResultViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupSearchResultViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
