/*
 * Declares one method that receives an AssignFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface AssignFragment_GeneratedInjector {
  void injectAssignFragment(AssignFragment assignFragment);
}
