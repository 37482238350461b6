/*
 * Declares one method that receives a ComplainFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ComplainFragment_GeneratedInjector {
  void injectComplainFragment(ComplainFragment complainFragment);
}
