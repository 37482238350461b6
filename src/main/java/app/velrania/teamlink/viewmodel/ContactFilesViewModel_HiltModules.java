/*
 * Adds ContactFilesViewModel to two Dagger map multibindings under its class key: BindsModule
 * supplies the instance as a ViewModel, and KeyModule supplies a constant true flag for that same
 * key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactFilesViewModel_HiltModules {
  /**
   * Not instantiable; it only holds the nested modules.
   */
  private ContactFilesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactFilesViewModel.class)
    public abstract ViewModel binds(ContactFilesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactFilesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
