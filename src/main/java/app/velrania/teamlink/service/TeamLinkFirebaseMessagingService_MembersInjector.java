/*
 * Sets the authenticator and messageHandler fields of a TeamLinkFirebaseMessagingService that
 * already exists. Both providers are kept from construction, and injectMembers calls get() on each
 * of them once. The two static helpers each write a single field, so a caller that already holds a
 * value can set that field on its own.
 */
package app.velrania.teamlink.service;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.util.MessageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamLinkFirebaseMessagingService_MembersInjector implements MembersInjector<TeamLinkFirebaseMessagingService> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  public TeamLinkFirebaseMessagingService_MembersInjector(
      Provider<Authenticator> authenticatorProvider,
      Provider<MessageHandler> messageHandlerProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  public static MembersInjector<TeamLinkFirebaseMessagingService> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<MessageHandler> messageHandlerProvider) {
    return new TeamLinkFirebaseMessagingService_MembersInjector(authenticatorProvider, messageHandlerProvider);
  }

  @Override
  public void injectMembers(TeamLinkFirebaseMessagingService instance) {
    // The authenticator is always written before the message handler. If the second provider
    // throws, the authenticator field has already been set and messageHandler is left unchanged.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
  }

  public static void injectAuthenticator(TeamLinkFirebaseMessagingService instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectMessageHandler(TeamLinkFirebaseMessagingService instance,
      MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }
}
