/*
 * Interface whose single method accepts a HostActivity and returns nothing.
 */
package app.velrania.teamlink.view;

public interface HostActivity_GeneratedInjector {
  void injectHostActivity(HostActivity hostActivity);
}
