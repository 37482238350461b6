/*
 * Declares the single method that hands a RecordingsFragment over for injection.
 */
package app.velrania.teamlink.view;

public interface RecordingsFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.RecordingsFragment}.
   */
  void injectRecordingsFragment(RecordingsFragment aParamRecordingsFragment);
}
