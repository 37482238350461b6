/*
 * Dagger Factory<Boolean> for the ContactSettingsViewModel key: get() boxes KeyModule.provide(),
 * which returns true, and create() hands out the one instance that the nested holder class creates
 * when first accessed.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
