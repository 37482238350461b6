/*
 * Declares one dependency injection entry point for a PlanFragment.
 */
package app.velrania.teamlink.view;

public interface PlanFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.PlanFragment}.
   */
  void injectPlanFragment(PlanFragment aParamPlanFragment);
}
