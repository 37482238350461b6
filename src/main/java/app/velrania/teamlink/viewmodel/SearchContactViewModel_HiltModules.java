/*
 * Registers SearchContactViewModel with Dagger through two map contributions under one class key:
 * a ViewModel binding in BindsModule and a boolean entry in KeyModule.
 */
package app.velrania.teamlink.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchContactViewModel_HiltModules {
  private SearchContactViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchContactViewModel.class)
    public abstract ViewModel binds(SearchContactViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; the entry marks the class key rather than carrying a value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SearchContactViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
