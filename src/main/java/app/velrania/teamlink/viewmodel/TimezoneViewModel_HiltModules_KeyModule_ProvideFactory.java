/*
 * Wraps TimezoneViewModel's KeyModule flag in a Dagger Factory. A single shared instance is
 * returned by create, and get returns the boxed result of provide, which delegates to
 * KeyModule.provide.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class TimezoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TimezoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TimezoneViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory is built on first access to this holder class, and the same one is shared
   * afterwards.
   */
  private static final class InstanceHolder {
    private static final TimezoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimezoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
