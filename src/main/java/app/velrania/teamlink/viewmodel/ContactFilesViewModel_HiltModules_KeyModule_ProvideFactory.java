/*
 * Supplies Dagger with the ContactFilesViewModel key flag: get() boxes KeyModule.provide(), which
 * returns true, and create() returns one shared instance built on first access through the nested
 * InstanceHolder class.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ContactFilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactFilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactFilesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContactFilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactFilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
