/*
 * Declares the one method that receives a LanguageFragment for injection.
 */
package app.velrania.teamlink.view;

public interface LanguageFragment_GeneratedInjector {
  void injectLanguageFragment(LanguageFragment languageFragment);
}
