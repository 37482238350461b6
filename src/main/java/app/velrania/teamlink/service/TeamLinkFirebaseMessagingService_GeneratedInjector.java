package app.velrania.teamlink.service;

/**
 * The generated interface inside a service that can not be injected by constructor.
 */
public interface TeamLinkFirebaseMessagingService_GeneratedInjector {
  /**
   * Fills the given service's fields after the system has created it.
   */
  void injectTeamLinkFirebaseMessagingService(TeamLinkFirebaseMessagingService teamLinkFirebaseMessagingService);
}
