/*
 * Provides AppExecutors from AppModule.INSTANCE.provideAppExecutors, which takes no dependencies.
 * The factory therefore holds no state, and create hands out one shared instance.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.infrastructure.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  @Override
  public AppExecutors get() {
    return provideAppExecutors();
  }

  public static AppModule_ProvideAppExecutorsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppExecutors provideAppExecutors() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppExecutors());
  }

  /**
   * The holder class is initialized on the first access from create(), which the JVM does once and
   * thread-safely, giving a lazily built shared factory.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideAppExecutorsFactory INSTANCE = new AppModule_ProvideAppExecutorsFactory();
  }
}
