/*
 * Interface whose single method accepts an EditProfileFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface EditProfileFragment_GeneratedInjector {
  void injectEditProfileFragment(EditProfileFragment editProfileFragment);
}
