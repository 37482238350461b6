package app.velrania.teamlink.view;

/**
 * Takes a WhiteboardFragment so a component can inject its fields.
 */
public interface WhiteboardFragment_GeneratedInjector {
  void injectWhiteboardFragment(WhiteboardFragment whiteboardFragment);
}
