/*
 * Declares one method that receives a CreateGroupFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface CreateGroupFragment_GeneratedInjector {
  void injectCreateGroupFragment(CreateGroupFragment createGroupFragment);
}
