/*
 * Interface whose single method accepts a GroupMembersDialogFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupMembersDialogFragment_GeneratedInjector {
  void injectGroupMembersDialogFragment(GroupMembersDialogFragment groupMembersDialogFragment);
}
