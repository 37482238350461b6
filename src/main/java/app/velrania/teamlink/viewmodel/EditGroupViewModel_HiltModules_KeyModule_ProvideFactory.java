/*
 * Offers the EditGroupViewModel KeyModule flag to Dagger as a Factory of Boolean. create always
 * returns the same shared instance, and get boxes the static provide result, which is always true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class EditGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditGroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditGroupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE when it first loads this holder class, which happens only when create
   * reads it, so creation is lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final EditGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditGroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
