/*
 * Sets the notificationComponent field of an AConferenceService that already exists, following
 * Dagger's MembersInjector contract. The provider is stored when the injector is built and asked
 * for a value only inside injectMembers.
 */
package app.velrania.teamlink.service;

import app.velrania.teamlink.infrastructure.NotificationComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AConferenceService_MembersInjector implements MembersInjector<AConferenceService> {
  private final Provider<NotificationComponent> notificationComponentProvider;

  public AConferenceService_MembersInjector(
      Provider<NotificationComponent> notificationComponentProvider) {
    this.notificationComponentProvider = notificationComponentProvider;
  }

  public static MembersInjector<AConferenceService> create(
      Provider<NotificationComponent> notificationComponentProvider) {
    return new AConferenceService_MembersInjector(notificationComponentProvider);
  }

  @Override
  public void injectMembers(AConferenceService instance) {
    // get() is called once per injection, so injecting two instances makes two separate provider
    // calls.
    injectNotificationComponent(instance, notificationComponentProvider.get());
  }

  public static void injectNotificationComponent(AConferenceService instance,
      NotificationComponent notificationComponent) {
    instance.notificationComponent = notificationComponent;
  }
}
