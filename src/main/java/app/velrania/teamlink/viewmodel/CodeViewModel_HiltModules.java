/*
 * Registers CodeViewModel with Hilt. BindsModule adds it to the ViewModel map under its class key,
 * and KeyModule adds true under the same key to the Boolean map.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CodeViewModel_HiltModules {
  private CodeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CodeViewModel.class)
    public abstract ViewModel binds(CodeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CodeViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters; the value never changes.
      return true;
    }
  }
}
