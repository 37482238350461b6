/*
 * Adds GroupChatViewModel to Dagger's lazily class-keyed maps. BindsModule maps the class to the
 * injected instance as a ViewModel, and KeyModule maps the same class to a constant true flag.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupChatViewModel_HiltModules {
  private GroupChatViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupChatViewModel.class)
    public abstract ViewModel binds(GroupChatViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupChatViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
