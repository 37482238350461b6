/*
 * Interface whose single method accepts a GroupAddMemberFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupAddMemberFragment_GeneratedInjector {
  void injectGroupAddMemberFragment(GroupAddMemberFragment groupAddMemberFragment);
}
