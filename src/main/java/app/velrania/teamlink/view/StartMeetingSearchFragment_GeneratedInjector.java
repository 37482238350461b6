/*
 * Declares one inject method that takes a StartMeetingSearchFragment; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface StartMeetingSearchFragment_GeneratedInjector {
  void injectStartMeetingSearchFragment(StartMeetingSearchFragment startMeetingSearchFragment);
}
