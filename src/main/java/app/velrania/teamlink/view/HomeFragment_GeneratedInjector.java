/*
 * Interface whose single method accepts a HomeFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
