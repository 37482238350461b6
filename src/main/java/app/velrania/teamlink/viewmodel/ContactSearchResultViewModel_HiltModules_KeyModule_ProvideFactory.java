/*
 * Serves the ContactSearchResultViewModel key flag to Dagger: get() boxes the true from
 * KeyModule.provide(), and create() always returns the same instance, built lazily when the nested
 * InstanceHolder class is first loaded.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ContactSearchResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactSearchResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactSearchResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContactSearchResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactSearchResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
