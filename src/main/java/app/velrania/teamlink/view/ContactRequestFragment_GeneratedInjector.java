/*
 * Declares one method that receives a ContactRequestFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ContactRequestFragment_GeneratedInjector {
  void injectContactRequestFragment(ContactRequestFragment contactRequestFragment);
}
