package app.velrania.teamlink.view;

/**
 * Takes a WhiteboardSettingFragment so a component can inject its fields.
 */
public interface WhiteboardSettingFragment_GeneratedInjector {
  void injectWhiteboardSettingFragment(WhiteboardSettingFragment whiteboardSettingFragment);
}
