/*
 * Dagger Factory<Boolean> for the ContactChatViewModel key flag; get() boxes the value of
 * KeyModule.provide(), which is always true, and create() returns the single instance from a
 * nested holder class that is initialized on first use.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ContactChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactChatViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ContactChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
