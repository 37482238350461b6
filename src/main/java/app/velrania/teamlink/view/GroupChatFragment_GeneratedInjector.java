/*
 * Interface whose single method accepts a GroupChatFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupChatFragment_GeneratedInjector {
  void injectGroupChatFragment(GroupChatFragment groupChatFragment);
}
