/*
 * Declares one method that receives a ContactFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
