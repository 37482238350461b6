/*
 * Dagger Factory for PlanViewModel's KeyModule entry; create() returns a lazily built singleton,
 * and get() boxes the constant from KeyModule.provide(), which autoboxing turns into the cached
 * Boolean.TRUE.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class PlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
