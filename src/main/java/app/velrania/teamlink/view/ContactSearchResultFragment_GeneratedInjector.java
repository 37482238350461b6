/*
 * Declares one method that receives a ContactSearchResultFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ContactSearchResultFragment_GeneratedInjector {
  void injectContactSearchResultFragment(ContactSearchResultFragment contactSearchResultFragment);
}
