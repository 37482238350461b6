/*
 * Wraps KeyModule.provide() as a Dagger factory. create() returns one shared instance, and get()
 * boxes the constant true into a Boolean.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class AssignModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AssignModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssignModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder is initialized on the first create() call, and the JVM runs that initialization
   * once.
   */
  private static final class InstanceHolder {
    private static final AssignModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssignModel_HiltModules_KeyModule_ProvideFactory();
  }
}
