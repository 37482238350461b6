/*
 * Declares one method that receives a ContactChatFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ContactChatFragment_GeneratedInjector {
  void injectContactChatFragment(ContactChatFragment contactChatFragment);
}
