/*
 * Declares one inject method that takes a RepeatFragment; implementers supply the behavior.
 */
package app.velrania.teamlink.view;

public interface RepeatFragment_GeneratedInjector {
  void injectRepeatFragment(RepeatFragment repeatFragment);
}
