/*
 * Declares one method that receives a BreakoutRoomFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface BreakoutRoomFragment_GeneratedInjector {
  void injectBreakoutRoomFragment(BreakoutRoomFragment breakoutRoomFragment);
}
