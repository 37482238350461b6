/*
 * Declares one dependency injection entry point for a RecordingPlayFragment.
 */
package app.velrania.teamlink.view;

public interface RecordingPlayFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.RecordingPlayFragment}.
   */
  void injectRecordingPlayFragment(RecordingPlayFragment aParamRecordingPlayFragment);
}
