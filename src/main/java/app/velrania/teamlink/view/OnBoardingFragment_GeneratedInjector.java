/*
 * Declares one method to which an OnBoardingFragment is passed to have its dependencies injected.
 */
package app.velrania.teamlink.view;

public interface OnBoardingFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.OnBoardingFragment}.
   */
  void injectOnBoardingFragment(OnBoardingFragment aParamOnBoardingFragment);
}
