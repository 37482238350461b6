/*
 * Declares the one method that receives a JoinWebinarFragment for injection.
 */
package app.velrania.teamlink.view;

public interface JoinWebinarFragment_GeneratedInjector {
  void injectJoinWebinarFragment(JoinWebinarFragment joinWebinarFragment);
}
