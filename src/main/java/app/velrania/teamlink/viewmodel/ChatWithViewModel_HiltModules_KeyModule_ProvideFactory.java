/*
 * Wraps ChatWithViewModel's KeyModule.provide() as a Dagger factory. create() returns a single
 * shared instance, and get() boxes the constant true into a Boolean.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ChatWithViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatWithViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatWithViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ChatWithViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatWithViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
