/*
 * Gives Dagger the GroupMembersViewModel key flag as a Factory<Boolean> that returns true, boxed,
 * on every get().
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupMembersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A lazy holder: initialized on the first create() call and thread-safe through JVM class
   * loading.
   */
  private static final class InstanceHolder {
    private static final GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupMembersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
