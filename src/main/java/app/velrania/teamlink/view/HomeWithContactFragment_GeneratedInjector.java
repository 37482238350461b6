/*
 * Interface whose single method accepts a HomeWithContactFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface HomeWithContactFragment_GeneratedInjector {
  void injectHomeWithContactFragment(HomeWithContactFragment homeWithContactFragment);
}
