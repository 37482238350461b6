/*
 * Fills the four dependency fields of a TeamLinkMiMessagingService through Dagger's
 * MembersInjector contract. The constructor keeps one Provider per dependency, and injectMembers
 * asks each Provider for a value and passes it to a static setter that writes straight into the
 * service's field. The static setters can also be called alone to set a single field.
 */
package app.velrania.teamlink.service;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.util.MessageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamLinkMiMessagingService_MembersInjector implements MembersInjector<TeamLinkMiMessagingService> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  /**
   * Only stores the providers, so nothing is built until injectMembers runs.
   */
  public TeamLinkMiMessagingService_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<MessageHandler> messageHandlerProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  /**
   * Same as the constructor, but hands the injector back typed as the MembersInjector interface.
   */
  public static MembersInjector<TeamLinkMiMessagingService> create(
      Provider<Authenticator> authenticatorProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<MessageHandler> messageHandlerProvider) {
    return new TeamLinkMiMessagingService_MembersInjector(authenticatorProvider, apiHandlerProvider, apiDelegateProvider, messageHandlerProvider);
  }

  @Override
  public void injectMembers(TeamLinkMiMessagingService instance) {
    // Fields are set in this fixed order, and each get() runs again on every injectMembers call,
    // with its result passed on without a null check.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectApiHandler(instance, apiHandlerProvider.get());
    injectApiDelegate(instance, apiDelegateProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
  }

  public static void injectAuthenticator(TeamLinkMiMessagingService instance,
      Authenticator authenticator) {
    // The field is written directly, so it must not be private; calling this again overwrites the
    // earlier value.
    instance.authenticator = authenticator;
  }

  public static void injectApiHandler(TeamLinkMiMessagingService instance, ApiHandler apiHandler) {
    instance.apiHandler = apiHandler;
  }

  public static void injectApiDelegate(TeamLinkMiMessagingService instance,
      ApiDelegate apiDelegate) {
    instance.apiDelegate = apiDelegate;
  }

  public static void injectMessageHandler(TeamLinkMiMessagingService instance,
      MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }
}
