/*
 * Interface whose single method accepts a DeviceEventFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface DeviceEventFragment_GeneratedInjector {
  void injectDeviceEventFragment(DeviceEventFragment deviceEventFragment);
}
