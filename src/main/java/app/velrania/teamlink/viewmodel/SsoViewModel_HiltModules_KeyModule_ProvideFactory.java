/*
 * Wraps SsoViewModel's KeyModule.provide() in a Dagger Factory<Boolean> that create() hands out as
 * one shared instance.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class SsoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SsoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SsoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created once by the JVM on the first create() call, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final SsoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SsoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
