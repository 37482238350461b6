/*
 * Supplies a BillingClientComponent from the application Context alone. get() resolves the Context
 * and passes it to ComponentModule.INSTANCE.providerBillingClientComponent through the static
 * method of the same name, which null-checks the result. Nothing is kept between calls, so each
 * get() runs the module method again.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProviderBillingClientComponentFactory implements Factory<BillingClientComponent> {
  private final Provider<Context> applicationContextProvider;

  public ComponentModule_ProviderBillingClientComponentFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public BillingClientComponent get() {
    // The Context is requested anew on each call, and only after that is the module asked for a
    // component.
    return providerBillingClientComponent(applicationContextProvider.get());
  }

  public static ComponentModule_ProviderBillingClientComponentFactory create(
      Provider<Context> applicationContextProvider) {
    return new ComponentModule_ProviderBillingClientComponentFactory(applicationContextProvider);
  }

  public static BillingClientComponent providerBillingClientComponent(Context applicationContext) {
    // Throws NullPointerException when the module returns null, so a BillingClientComponent is
    // never injected as null.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.providerBillingClientComponent(applicationContext));
  }
}
