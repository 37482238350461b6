package app.velrania.teamlink.view.usercontrol;

/**
 * Takes a WhiteboardView so the view component can inject its fields.
 */
public interface WhiteboardView_GeneratedInjector {
  void injectWhiteboardView(WhiteboardView whiteboardView);
}
