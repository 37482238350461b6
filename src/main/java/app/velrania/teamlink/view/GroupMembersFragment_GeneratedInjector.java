/*
 * Interface whose single method accepts a GroupMembersFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupMembersFragment_GeneratedInjector {
  void injectGroupMembersFragment(GroupMembersFragment groupMembersFragment);
}
