/*
 * Interface whose single method accepts a GroupFilesFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupFilesFragment_GeneratedInjector {
  void injectGroupFilesFragment(GroupFilesFragment groupFilesFragment);
}
