/*
 * Builds PlanViewModel for Dagger from six providers: the API delegate and handler, the
 * authenticator, the billing client component, the conference component and the ads component. The
 * constructor or create() stores the providers as given, and only get() resolves them. get() hands
 * the six values to newInstance, which calls the view model constructor, so each get() produces a
 * new PlanViewModel.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanViewModel_Factory implements Factory<PlanViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<BillingClientComponent> billingClientComponentProvider;

  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public PlanViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<BillingClientComponent> billingClientComponentProvider,
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    // Only references are stored here, and no provider is called yet, so building the factory
    // triggers none of the dependencies.
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.billingClientComponentProvider = billingClientComponentProvider;
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public PlanViewModel get() {
    // Arguments are resolved left to right in the constructor's order: API delegate, API handler,
    // authenticator, billing client, conference, ads. An exception from any provider aborts the
    // call before the later ones are asked.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get(), billingClientComponentProvider.get(), conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static PlanViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<BillingClientComponent> billingClientComponentProvider,
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new PlanViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider, billingClientComponentProvider, conferenceComponentProvider, adsComponentProvider);
  }

  /**
   * Static entry point for building the view model from dependencies that are already resolved,
   * bypassing the providers entirely.
   */
  public static PlanViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator, BillingClientComponent billingClientComponent,
      ConferenceComponent conferenceComponent, AdsComponent adsComponent) {
    return new PlanViewModel(apiDelegate, apiHandler, authenticator, billingClientComponent, conferenceComponent, adsComponent);
  }
}
