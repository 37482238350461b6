/*
 * Fills the notificationComponent field of an existing ConferenceService through the
 * MembersInjector interface. The provider passed to create or the constructor is kept in a final
 * field and queried once per injectMembers call.
 */
package app.velrania.teamlink.service;

import app.velrania.teamlink.infrastructure.NotificationComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceService_MembersInjector implements MembersInjector<ConferenceService> {
  private final Provider<NotificationComponent> notificationComponentProvider;

  public ConferenceService_MembersInjector(
      Provider<NotificationComponent> notificationComponentProvider) {
    this.notificationComponentProvider = notificationComponentProvider;
  }

  public static MembersInjector<ConferenceService> create(
      Provider<NotificationComponent> notificationComponentProvider) {
    return new ConferenceService_MembersInjector(notificationComponentProvider);
  }

  @Override
  public void injectMembers(ConferenceService instance) {
    injectNotificationComponent(instance, notificationComponentProvider.get());
  }

  public static void injectNotificationComponent(ConferenceService instance,
      NotificationComponent notificationComponent) {
    // Plain field assignment, so a second injection replaces the component set by the first one.
    instance.notificationComponent = notificationComponent;
  }
}
