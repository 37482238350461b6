/*
 * Hands KeyModule's true entry for JoinMeetingViewModel to Dagger as a boxed Boolean, through a
 * single shared factory instance.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class JoinMeetingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JoinMeetingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JoinMeetingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when create() first touches this holder class, and JVM class
   * initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final JoinMeetingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JoinMeetingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
