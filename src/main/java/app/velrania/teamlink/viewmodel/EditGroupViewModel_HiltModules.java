/*
 * Registers EditGroupViewModel with Hilt through two Dagger modules keyed lazily by the
 * EditGroupViewModel class. BindsModule contributes the instance to the ViewModel map, and
 * KeyModule contributes a true flag under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditGroupViewModel_HiltModules {
  private EditGroupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditGroupViewModel.class)
    public abstract ViewModel binds(EditGroupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditGroupViewModel.class)
    public static boolean provide() {
      // Constant true; entries in the boolean map differ only by their class key.
      return true;
    }
  }
}
