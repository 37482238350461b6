/*
 * Declares one inject method that takes a TimezoneFragment; implementers supply the behavior.
 */
package app.velrania.teamlink.view;

public interface TimezoneFragment_GeneratedInjector {
  void injectTimezoneFragment(TimezoneFragment timezoneFragment);
}
