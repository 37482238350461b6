/*
 * Interface whose single method accepts an EndsOnFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface EndsOnFragment_GeneratedInjector {
  void injectEndsOnFragment(EndsOnFragment endsOnFragment);
}
