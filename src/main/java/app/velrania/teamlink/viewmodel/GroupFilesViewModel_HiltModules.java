/*
 * Binds GroupFilesViewModel into Dagger's lazily class-keyed maps. BindsModule adds the injected
 * instance as a ViewModel, and KeyModule adds a constant true under the same class key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupFilesViewModel_HiltModules {
  private GroupFilesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupFilesViewModel.class)
    public abstract ViewModel binds(GroupFilesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupFilesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
