/*
 * Gives Dagger KeyModule's true value for ParticipantMoreViewModel as a boxed Boolean. create()
 * always returns one shared factory instance.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ParticipantMoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParticipantMoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParticipantMoreViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom defers INSTANCE creation until create() first runs, and relies on JVM class
   * initialization for one-time, thread-safe setup.
   */
  private static final class InstanceHolder {
    private static final ParticipantMoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParticipantMoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
