/*
 * Declares the one method that receives an IncomingCallFragment for injection.
 */
package app.velrania.teamlink.view;

public interface IncomingCallFragment_GeneratedInjector {
  void injectIncomingCallFragment(IncomingCallFragment incomingCallFragment);
}
