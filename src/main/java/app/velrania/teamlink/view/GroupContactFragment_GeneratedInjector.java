/*
 * Interface whose single method accepts a GroupContactFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface GroupContactFragment_GeneratedInjector {
  void injectGroupContactFragment(GroupContactFragment groupContactFragment);
}
