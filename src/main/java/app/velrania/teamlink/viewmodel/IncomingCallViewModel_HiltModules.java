/*
 * Puts IncomingCallViewModel into two maps keyed by its class. KeyModule's entry is the constant
 * true. BindsModule's entry is the injected IncomingCallViewModel, exposed through the ViewModel
 * type, and both entries use the same LazyClassKey.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IncomingCallViewModel_HiltModules {
  private IncomingCallViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IncomingCallViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IncomingCallViewModel.class)
    public abstract ViewModel binds(IncomingCallViewModel viewmodel);
  }
}
