/*
 * Declares one method that receives a ConferenceFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ConferenceFragment_GeneratedInjector {
  void injectConferenceFragment(ConferenceFragment conferenceFragment);
}
