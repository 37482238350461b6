/*
 * Declares the single method that hands a PreviewFragment over for dependency injection.
 */
package app.velrania.teamlink.view;

public interface PreviewFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.PreviewFragment}.
   */
  void injectPreviewFragment(PreviewFragment aParamPreviewFragment);
}
