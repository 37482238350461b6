/*
 * Supplies GroupSearchResultViewModel's Boolean key flag by forwarding both get and the static
 * provide to its key module's provide method.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class GroupSearchResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupSearchResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupSearchResultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initializes this class on its first access from create, so the single
   * instance is built once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final GroupSearchResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupSearchResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
