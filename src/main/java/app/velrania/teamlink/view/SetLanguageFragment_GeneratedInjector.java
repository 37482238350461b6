/*
 * Declares one inject method that takes a SetLanguageFragment; implementers supply the behavior.
 */
package app.velrania.teamlink.view;

public interface SetLanguageFragment_GeneratedInjector {
  void injectSetLanguageFragment(SetLanguageFragment setLanguageFragment);
}
