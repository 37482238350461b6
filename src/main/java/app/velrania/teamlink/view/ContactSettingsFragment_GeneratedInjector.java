/*
 * Declares one method that receives a ContactSettingsFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ContactSettingsFragment_GeneratedInjector {
  void injectContactSettingsFragment(ContactSettingsFragment contactSettingsFragment);
}
