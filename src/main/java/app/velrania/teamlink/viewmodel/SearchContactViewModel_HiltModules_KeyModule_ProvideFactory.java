/*
 * Exposes SearchContactViewModel's KeyModule.provide() as a Dagger Factory<Boolean>; every
 * create() call returns the same instance.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class SearchContactViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchContactViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchContactViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first use by create(), so the instance is built
   * lazily without locking.
   */
  private static final class InstanceHolder {
    private static final SearchContactViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchContactViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
