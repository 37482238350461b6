/*
 * Registers AssignModel with Hilt. BindsModule adds it to the ViewModel map under its class key,
 * and KeyModule adds true under that same key to the Boolean key map.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AssignModel_HiltModules {
  private AssignModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AssignModel.class)
    public abstract ViewModel binds(AssignModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssignModel.class)
    public static boolean provide() {
      // The value is constant; only the presence of the key matters.
      return true;
    }
  }
}
