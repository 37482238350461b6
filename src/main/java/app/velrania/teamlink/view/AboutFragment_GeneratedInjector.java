package app.velrania.teamlink.view;

/**
 * An implementation fills the injected fields of the given AboutFragment in place.
 */
public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
