/*
 * Interface whose single method accepts a GroupSettingsFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupSettingsFragment_GeneratedInjector {
  void injectGroupSettingsFragment(GroupSettingsFragment groupSettingsFragment);
}
