/*
 * Declares one inject method that takes a SearchContactFragment; implementers supply the behavior.
 */
package app.velrania.teamlink.view;

public interface SearchContactFragment_GeneratedInjector {
  void injectSearchContactFragment(SearchContactFragment searchContactFragment);
}
