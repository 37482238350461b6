/*
 * Declares one method that receives a ChatContainerFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ChatContainerFragment_GeneratedInjector {
  void injectChatContainerFragment(ChatContainerFragment chatContainerFragment);
}
