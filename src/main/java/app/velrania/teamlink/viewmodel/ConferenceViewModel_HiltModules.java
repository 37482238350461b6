/*
 * Registers ConferenceViewModel with Hilt. BindsModule adds it to the ViewModel map under its
 * class key, and KeyModule adds true to the Boolean map under the same key.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConferenceViewModel_HiltModules {
  private ConferenceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConferenceViewModel.class)
    public abstract ViewModel binds(ConferenceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConferenceViewModel.class)
    public static boolean provide() {
      // The value is constant; the entry only marks the key as present.
      return true;
    }
  }
}
