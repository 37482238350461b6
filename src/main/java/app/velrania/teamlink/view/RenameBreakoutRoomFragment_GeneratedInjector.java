/*
 * Declares one inject method that takes a RenameBreakoutRoomFragment; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface RenameBreakoutRoomFragment_GeneratedInjector {
  void injectRenameBreakoutRoomFragment(RenameBreakoutRoomFragment renameBreakoutRoomFragment);
}
