/*
 * Declares the single method that hands a ReferralsFragment over for injection.
 */
package app.velrania.teamlink.view;

public interface ReferralsFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.ReferralsFragment}.
   */
  void injectReferralsFragment(ReferralsFragment aParamReferralsFragment);
}
