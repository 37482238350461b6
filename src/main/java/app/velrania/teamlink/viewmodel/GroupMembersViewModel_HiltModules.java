/*
 * Registers GroupMembersViewModel with Dagger under a lazy class key in two maps. BindsModule
 * provides the instance as a ViewModel, and KeyModule provides a constant true flag for the same
 * key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupMembersViewModel_HiltModules {
  private GroupMembersViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupMembersViewModel.class)
    public abstract ViewModel binds(GroupMembersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupMembersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
