package app.velrania.teamlink.service;

/**
 * The generated interface inside a service that can not be injected by constructor.
 */
public interface ConferenceService_GeneratedInjector {
  /**
   * Fills the given service's fields after the system has created it.
   */
  void injectConferenceService(ConferenceService conferenceService);
}
