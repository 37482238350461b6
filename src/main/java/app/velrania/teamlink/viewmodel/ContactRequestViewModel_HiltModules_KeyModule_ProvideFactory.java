/*
 * Dagger Factory<Boolean> for the ContactRequestViewModel key: get() boxes the true returned by
 * KeyModule.provide(), and create() returns a single instance that the nested holder class builds
 * on its first use.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ContactRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactRequestViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContactRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
