/*
 * Declares the single method through which a RealNameRegistrationDialogFragment is passed in for
 * dependency injection.
 */
package app.velrania.teamlink.view;

public interface RealNameRegistrationDialogFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.RealNameRegistrationDialogFragment}.
   */
  void injectRealNameRegistrationDialogFragment(
      RealNameRegistrationDialogFragment aParamRealNameRegistrationDialogFragment);
}
