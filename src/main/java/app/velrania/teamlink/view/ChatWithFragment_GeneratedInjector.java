/*
 * Declares one method that receives a ChatWithFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ChatWithFragment_GeneratedInjector {
  void injectChatWithFragment(ChatWithFragment chatWithFragment);
}
