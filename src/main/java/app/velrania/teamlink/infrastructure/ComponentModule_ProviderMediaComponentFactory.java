/*
 * Supplies the media component under the abstract type AbstractMediaComponent, so injection sites
 * request that type rather than a concrete one. get() resolves the application Context and passes
 * it to ComponentModule.INSTANCE.providerMediaComponent through the static method of the same
 * name, which null-checks the result. Each get() repeats the module call.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProviderMediaComponentFactory implements Factory<AbstractMediaComponent> {
  private final Provider<Context> applicationContextProvider;

  public ComponentModule_ProviderMediaComponentFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AbstractMediaComponent get() {
    // The Context is requested on every call before the module is asked for a component.
    return providerMediaComponent(applicationContextProvider.get());
  }

  public static ComponentModule_ProviderMediaComponentFactory create(
      Provider<Context> applicationContextProvider) {
    return new ComponentModule_ProviderMediaComponentFactory(applicationContextProvider);
  }

  public static AbstractMediaComponent providerMediaComponent(Context applicationContext) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.providerMediaComponent(applicationContext));
  }
}
