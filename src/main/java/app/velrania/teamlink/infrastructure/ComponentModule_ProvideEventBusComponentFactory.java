/*
 * Supplies an EventBusComponent whose only input is the application Context. get() resolves the
 * Context and passes it to ComponentModule.INSTANCE.provideEventBusComponent through the static
 * provideEventBusComponent, which null-checks the result. Each get() calls the module again, since
 * nothing is cached here.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.eventbus.EventBusComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProvideEventBusComponentFactory implements Factory<EventBusComponent> {
  private final Provider<Context> applicationContextProvider;

  public ComponentModule_ProvideEventBusComponentFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public EventBusComponent get() {
    // Looks up the Context on every call, so each call sees whatever value the Context provider
    // currently supplies.
    return provideEventBusComponent(applicationContextProvider.get());
  }

  public static ComponentModule_ProvideEventBusComponentFactory create(
      Provider<Context> applicationContextProvider) {
    return new ComponentModule_ProvideEventBusComponentFactory(applicationContextProvider);
  }

  public static EventBusComponent provideEventBusComponent(Context applicationContext) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.provideEventBusComponent(applicationContext));
  }
}
