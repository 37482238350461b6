/*
 * Sets the one AdsComponent field of a FeedbackFragment. injectMembers calls get on the Provider
 * held since construction and passes the result to injectAdsComponent, which assigns the field
 * directly.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<AdsComponent> adsComponentProvider;

  public FeedbackFragment_MembersInjector(Provider<AdsComponent> adsComponentProvider) {
    this.adsComponentProvider = adsComponentProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<AdsComponent> adsComponentProvider) {
    return new FeedbackFragment_MembersInjector(adsComponentProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // Each call runs get again and reassigns the field, so injecting the same fragment twice
    // overwrites the earlier value.
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectAdsComponent(FeedbackFragment instance, AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }
}
