/*
 * Declares one method that receives a ContactsFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ContactsFragment_GeneratedInjector {
  void injectContactsFragment(ContactsFragment contactsFragment);
}
