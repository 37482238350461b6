/*
 * Declares one method that takes a RecordingActionDialogFragment so that its dependencies can be
 * injected.
 */
package app.velrania.teamlink.view;

public interface RecordingActionDialogFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.RecordingActionDialogFragment}.
   */
  void injectRecordingActionDialogFragment(
      RecordingActionDialogFragment aParamRecordingActionDialogFragment);
}
