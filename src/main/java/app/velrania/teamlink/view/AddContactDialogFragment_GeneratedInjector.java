/*
 * Declares one method that receives an AddContactDialogFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface AddContactDialogFragment_GeneratedInjector {
  void injectAddContactDialogFragment(AddContactDialogFragment addContactDialogFragment);
}
