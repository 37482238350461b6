/*
 * Registers EditProfileViewModel with Hilt's view model maps through two Dagger modules keyed
 * lazily by the EditProfileViewModel class. BindsModule adds the instance as a ViewModel map
 * value, and KeyModule adds a true flag under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditProfileViewModel_HiltModules {
  private EditProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditProfileViewModel.class)
    public abstract ViewModel binds(EditProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditProfileViewModel.class)
    public static boolean provide() {
      // Always true, so only the class key sets this entry apart from others in the boolean map.
      return true;
    }
  }
}
