/*
 * Declares the one method that receives a NotesFragment for injection.
 */
package app.velrania.teamlink.view;

public interface NotesFragment_GeneratedInjector {
  void injectNotesFragment(NotesFragment notesFragment);
}
