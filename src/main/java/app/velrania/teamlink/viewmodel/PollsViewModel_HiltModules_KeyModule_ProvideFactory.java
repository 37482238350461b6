/*
 * Supplies PollsViewModel's KeyModule entry as a Dagger Factory; create() returns the one instance
 * held in InstanceHolder, and get() forwards to the static provide(), which returns KeyModule's
 * true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class PollsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PollsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PollsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PollsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PollsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
