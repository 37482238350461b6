/*
 * Registers CreateGroupViewModel with Hilt through two Dagger modules keyed lazily by the
 * CreateGroupViewModel class. BindsModule adds the instance to the map of ViewModel values, and
 * KeyModule adds a true flag under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateGroupViewModel_HiltModules {
  private CreateGroupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateGroupViewModel.class)
    public abstract ViewModel binds(CreateGroupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateGroupViewModel.class)
    public static boolean provide() {
      // Constant true; the class key, not the value, is what separates this entry from others in
      // the boolean map.
      return true;
    }
  }
}
