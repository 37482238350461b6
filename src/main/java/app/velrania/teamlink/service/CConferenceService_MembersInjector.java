/*
 * Writes a NotificationComponent into the notificationComponent field of a CConferenceService that
 * has already been constructed. create and the constructor only keep the provider, and nothing is
 * fetched until injectMembers runs.
 */
package app.velrania.teamlink.service;

import app.velrania.teamlink.infrastructure.NotificationComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CConferenceService_MembersInjector implements MembersInjector<CConferenceService> {
  private final Provider<NotificationComponent> notificationComponentProvider;

  public CConferenceService_MembersInjector(
      Provider<NotificationComponent> notificationComponentProvider) {
    this.notificationComponentProvider = notificationComponentProvider;
  }

  public static MembersInjector<CConferenceService> create(
      Provider<NotificationComponent> notificationComponentProvider) {
    return new CConferenceService_MembersInjector(notificationComponentProvider);
  }

  @Override
  public void injectMembers(CConferenceService instance) {
    injectNotificationComponent(instance, notificationComponentProvider.get());
  }

  public static void injectNotificationComponent(CConferenceService instance,
      NotificationComponent notificationComponent) {
    // Callers that already hold a component can use this static helper to set the field directly,
    // with no provider involved.
    instance.notificationComponent = notificationComponent;
  }
}
