/*
 * Registers GroupAddMemberViewModel with Dagger in two map multibindings, each keyed lazily by
 * that class. BindsModule puts the injected view model into the map of ViewModel values. KeyModule
 * puts a constant true under the same key, which only records that the class has a binding.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupAddMemberViewModel_HiltModules {
  private GroupAddMemberViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupAddMemberViewModel.class)
    public abstract ViewModel binds(GroupAddMemberViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupAddMemberViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
