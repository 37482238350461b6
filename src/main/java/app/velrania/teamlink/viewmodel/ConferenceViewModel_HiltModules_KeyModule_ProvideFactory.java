/*
 * Exposes the flag from ConferenceViewModel_HiltModules.KeyModule.provide() to Dagger as a
 * Factory<Boolean>; get() boxes the static provide() result, and create() hands back one shared
 * instance held in a lazily initialized nested holder class.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ConferenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConferenceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConferenceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ConferenceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConferenceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
