/*
 * Declares one method that receives a CodeFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface CodeFragment_GeneratedInjector {
  void injectCodeFragment(CodeFragment codeFragment);
}
