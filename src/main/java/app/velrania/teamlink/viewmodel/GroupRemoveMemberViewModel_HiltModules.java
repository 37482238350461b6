/*
 * Adds GroupRemoveMemberViewModel to Dagger's ViewModel map through BindsModule, and adds a true
 * flag for the same class to a key map through KeyModule. Both entries use a lazily resolved class
 * key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupRemoveMemberViewModel_HiltModules {
  private GroupRemoveMemberViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupRemoveMemberViewModel.class)
    public abstract ViewModel binds(GroupRemoveMemberViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupRemoveMemberViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
