/*
 * Registers ContactChatViewModel with Dagger multibinding maps keyed by its class: BindsModule
 * adds the injected instance as a ViewModel entry and KeyModule adds a true flag under the same
 * key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactChatViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules.
   */
  private ContactChatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactChatViewModel.class)
    public abstract ViewModel binds(ContactChatViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactChatViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
