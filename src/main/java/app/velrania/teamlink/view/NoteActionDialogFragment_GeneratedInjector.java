/*
 * Declares the one method that receives a NoteActionDialogFragment for injection.
 */
package app.velrania.teamlink.view;

public interface NoteActionDialogFragment_GeneratedInjector {
  void injectNoteActionDialogFragment(NoteActionDialogFragment noteActionDialogFragment);
}
