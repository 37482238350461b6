/*
 * Injects a NotificationComponent into the notificationComponent field of an MConferenceService
 * after the service has been created. The held provider is only read inside injectMembers, which
 * then hands its result to the static helper below.
 */
package app.velrania.teamlink.service;

import app.velrania.teamlink.infrastructure.NotificationComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MConferenceService_MembersInjector implements MembersInjector<MConferenceService> {
  private final Provider<NotificationComponent> notificationComponentProvider;

  public MConferenceService_MembersInjector(
      Provider<NotificationComponent> notificationComponentProvider) {
    this.notificationComponentProvider = notificationComponentProvider;
  }

  public static MembersInjector<MConferenceService> create(
      Provider<NotificationComponent> notificationComponentProvider) {
    return new MConferenceService_MembersInjector(notificationComponentProvider);
  }

  @Override
  public void injectMembers(MConferenceService instance) {
    // Each injectMembers call performs one provider lookup, even when the same instance is
    // injected again.
    injectNotificationComponent(instance, notificationComponentProvider.get());
  }

  public static void injectNotificationComponent(MConferenceService instance,
      NotificationComponent notificationComponent) {
    instance.notificationComponent = notificationComponent;
  }
}
