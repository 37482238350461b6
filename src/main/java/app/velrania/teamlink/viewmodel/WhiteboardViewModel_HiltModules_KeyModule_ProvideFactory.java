/*
 * Exposes WhiteboardViewModel's KeyModule flag as a Dagger Factory of Boolean. One shared instance
 * is returned by create, and get boxes the value from provide, which delegates to
 * KeyModule.provide.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class WhiteboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WhiteboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WhiteboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized by the JVM the first time create reads it; every caller shares it afterwards.
   */
  private static final class InstanceHolder {
    private static final WhiteboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhiteboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
