/*
 * Declares one method that receives an AddContactFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface AddContactFragment_GeneratedInjector {
  void injectAddContactFragment(AddContactFragment addContactFragment);
}
