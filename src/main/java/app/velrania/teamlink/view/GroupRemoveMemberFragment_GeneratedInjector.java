/*
 * Interface whose single method accepts a GroupRemoveMemberFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupRemoveMemberFragment_GeneratedInjector {
  void injectGroupRemoveMemberFragment(GroupRemoveMemberFragment groupRemoveMemberFragment);
}
