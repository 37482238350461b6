/*
 * Interface whose single method accepts an EditGroupNameFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface EditGroupNameFragment_GeneratedInjector {
  void injectEditGroupNameFragment(EditGroupNameFragment editGroupNameFragment);
}
