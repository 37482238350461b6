/*
 * Declares the one method that receives an InviteContactFragment for injection.
 */
package app.velrania.teamlink.view;

public interface InviteContactFragment_GeneratedInjector {
  void injectInviteContactFragment(InviteContactFragment inviteContactFragment);
}
