/*
 * Delivers the GroupRemoveMemberViewModel KeyModule flag, always true, as a Dagger
 * Factory<Boolean>, through one shared instance.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class GroupRemoveMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupRemoveMemberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupRemoveMemberViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Built once, when this holder class is first initialized by a create() call, and reused
   * afterwards.
   */
  private static final class InstanceHolder {
    private static final GroupRemoveMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupRemoveMemberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
