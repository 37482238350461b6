/*
 * Serves KeyModule's true entry for ParticipantChatWithViewModel to Dagger as a Boolean, through
 * one shared factory object that create() always returns.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ParticipantChatWithViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParticipantChatWithViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParticipantChatWithViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the holder's first initialization, triggered by create(), and JVM
   * class-loading rules make that happen once and thread-safely.
   */
  private static final class InstanceHolder {
    private static final ParticipantChatWithViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParticipantChatWithViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
