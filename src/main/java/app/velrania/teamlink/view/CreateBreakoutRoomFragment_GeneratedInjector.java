/*
 * Declares one method that receives a CreateBreakoutRoomFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface CreateBreakoutRoomFragment_GeneratedInjector {
  void injectCreateBreakoutRoomFragment(CreateBreakoutRoomFragment createBreakoutRoomFragment);
}
