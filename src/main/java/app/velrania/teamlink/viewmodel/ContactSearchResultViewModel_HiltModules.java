/*
 * Puts ContactSearchResultViewModel into two Dagger map multibindings under its class key:
 * BindsModule maps the injected instance as a ViewModel, and KeyModule maps a constant true flag
 * for the same class.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactSearchResultViewModel_HiltModules {
  /**
   * Private; the outer class only groups the modules.
   */
  private ContactSearchResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactSearchResultViewModel.class)
    public abstract ViewModel binds(ContactSearchResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactSearchResultViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
