/*
 * Declares one inject method that takes a RoomActionDialogFragment; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface RoomActionDialogFragment_GeneratedInjector {
  void injectRoomActionDialogFragment(RoomActionDialogFragment roomActionDialogFragment);
}
