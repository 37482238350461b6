/*
 * Declares one inject method that takes an SsoFragment; implementers supply the behavior.
 */
package app.velrania.teamlink.view;

public interface SsoFragment_GeneratedInjector {
  void injectSsoFragment(SsoFragment ssoFragment);
}
