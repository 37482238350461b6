/*
 * Declares the one method that receives a LoginFragment for injection.
 */
package app.velrania.teamlink.view;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
