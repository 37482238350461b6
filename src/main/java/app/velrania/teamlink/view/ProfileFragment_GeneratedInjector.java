/*
 * Declares one method that takes a ProfileFragment to have its dependencies injected.
 */
package app.velrania.teamlink.view;

public interface ProfileFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.ProfileFragment}.
   */
  void injectProfileFragment(ProfileFragment aParamProfileFragment);
}
