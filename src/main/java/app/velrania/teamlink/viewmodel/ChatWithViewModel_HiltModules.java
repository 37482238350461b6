/*
 * Registers ChatWithViewModel with Hilt. BindsModule contributes it to the ViewModel map under its
 * class key, and KeyModule contributes true to the Boolean map under that key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChatWithViewModel_HiltModules {
  private ChatWithViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatWithViewModel.class)
    public abstract ViewModel binds(ChatWithViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatWithViewModel.class)
    public static boolean provide() {
      // The value is fixed; only the key's presence matters.
      return true;
    }
  }
}
