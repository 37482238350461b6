/*
 * Declares one method that receives a ContactFilesFragment for member injection.
 */
package app.velrania.teamlink.view;

public interface ContactFilesFragment_GeneratedInjector {
  void injectContactFilesFragment(ContactFilesFragment contactFilesFragment);
}
