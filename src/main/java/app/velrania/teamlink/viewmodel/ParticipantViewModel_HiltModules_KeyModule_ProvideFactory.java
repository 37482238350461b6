/*
 * Exposes ParticipantViewModel's KeyModule entry as a Dagger Factory; create() always hands back
 * the single InstanceHolder instance, and get() boxes the true returned by provide().
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ParticipantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParticipantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParticipantViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ParticipantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParticipantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
