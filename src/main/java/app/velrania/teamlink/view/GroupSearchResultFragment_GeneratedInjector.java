/*
 * Interface whose single method accepts a GroupSearchResultFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupSearchResultFragment_GeneratedInjector {
  void injectGroupSearchResultFragment(GroupSearchResultFragment groupSearchResultFragment);
}
