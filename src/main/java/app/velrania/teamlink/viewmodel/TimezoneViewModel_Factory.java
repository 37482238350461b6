/*
 * Builds TimezoneViewModel instances for Dagger without any dependencies. Because the factory
 * holds no state, create returns one shared instance, while each get or newInstance call builds a
 * new view model.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class TimezoneViewModel_Factory implements Factory<TimezoneViewModel> {
  @Override
  public TimezoneViewModel get() {
    return newInstance();
  }

  public static TimezoneViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimezoneViewModel newInstance() {
    return new TimezoneViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Lazily created on first use of create through class initialization.
     */
    private static final TimezoneViewModel_Factory INSTANCE = new TimezoneViewModel_Factory();
  }
}
