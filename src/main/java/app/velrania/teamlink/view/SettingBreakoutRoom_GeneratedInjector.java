/*
 * Declares one inject method that takes a SettingBreakoutRoom; implementers supply the behavior.
 */
package app.velrania.teamlink.view;

public interface SettingBreakoutRoom_GeneratedInjector {
  void injectSettingBreakoutRoom(SettingBreakoutRoom settingBreakoutRoom);
}
