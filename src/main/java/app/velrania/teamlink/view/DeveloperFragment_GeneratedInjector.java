/*
 * Declares one method that receives a DeveloperFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface DeveloperFragment_GeneratedInjector {
  void injectDeveloperFragment(DeveloperFragment developerFragment);
}
