/*
 * Declares one inject method that takes a VirtualBackgroundFragment; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface VirtualBackgroundFragment_GeneratedInjector {
  void injectVirtualBackgroundFragment(VirtualBackgroundFragment virtualBackgroundFragment);
}
