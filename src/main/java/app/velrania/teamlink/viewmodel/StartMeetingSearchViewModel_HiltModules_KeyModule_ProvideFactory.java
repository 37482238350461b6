/*
 * Exposes the StartMeetingSearchViewModel KeyModule flag through Dagger's Factory interface.
 * create hands back one shared instance, and get boxes the boolean from the static provide, which
 * forwards to KeyModule.provide.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class StartMeetingSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StartMeetingSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StartMeetingSearchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, on first access from create, so every caller gets
   * the same factory instance.
   */
  private static final class InstanceHolder {
    private static final StartMeetingSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartMeetingSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
