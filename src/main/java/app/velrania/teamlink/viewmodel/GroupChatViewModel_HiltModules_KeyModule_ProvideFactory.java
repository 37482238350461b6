/*
 * Exposes the GroupChatViewModel key flag as a Dagger Factory<Boolean>. Its get() autoboxes
 * KeyModule's true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class GroupChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupChatViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A lazy holder: the JVM creates INSTANCE once, thread-safely, the first time create() reaches
   * this class.
   */
  private static final class InstanceHolder {
    private static final GroupChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
