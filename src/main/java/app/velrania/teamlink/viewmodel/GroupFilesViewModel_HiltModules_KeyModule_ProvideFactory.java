/*
 * Presents the GroupFilesViewModel key flag to Dagger as a singleton Factory<Boolean> that returns
 * true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class GroupFilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupFilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupFilesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds this instance once, on the first create() call, by holder-class initialization.
   */
  private static final class InstanceHolder {
    private static final GroupFilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupFilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
