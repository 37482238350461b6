/*
 * Hands KeyModule's constant true to Dagger as a Boolean, through one shared factory instance
 * returned by every create() call.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class GroupAddMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupAddMemberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupAddMemberViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is initialized on the first create() call, so the one instance is built
   * lazily, and JVM class-initialization locking makes that happen exactly once across threads.
   */
  private static final class InstanceHolder {
    private static final GroupAddMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupAddMemberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
