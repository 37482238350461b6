/*
 * Declares a hook that fills in the messaging service's injected fields.
 */
package app.velrania.teamlink.service;

public interface TeamLinkMiMessagingService_GeneratedInjector {
  void injectTeamLinkMiMessagingService(TeamLinkMiMessagingService teamLinkMiMessagingService);
}
