/*
 * Supplies an MqttComponent built from the application Context, Authenticator, ApiHandler,
 * ApiDelegate and MessageHandler. get() resolves the five providers and passes their values to
 * ComponentModule.INSTANCE.provideMqttComponent through the static provideMqttComponent, which
 * rejects a null result. ApiHandler and ApiDelegate come from separate providers, so both must be
 * bound in the graph for this factory to work. No instance is cached between calls.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.util.MessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProvideMqttComponentFactory implements Factory<MqttComponent> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  /**
   * Stores the five providers without resolving them. A null provider only shows up as a
   * NullPointerException at get().
   */
  public ComponentModule_ProvideMqttComponentFactory(Provider<Context> applicationContextProvider,
      Provider<Authenticator> authenticatorProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<ApiDelegate> apiDelegateProvider,
      Provider<MessageHandler> messageHandlerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  /**
   * The providers are queried left to right, from Context through MessageHandler. If one throws,
   * no MqttComponent is built and the providers after it are not asked.
   */
  @Override
  public MqttComponent get() {
    return provideMqttComponent(applicationContextProvider.get(), authenticatorProvider.get(), apiHandlerProvider.get(), apiDelegateProvider.get(), messageHandlerProvider.get());
  }

  /**
   * Static counterpart of the constructor, passing the providers through unchanged.
   */
  public static ComponentModule_ProvideMqttComponentFactory create(
      Provider<Context> applicationContextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<MessageHandler> messageHandlerProvider) {
    return new ComponentModule_ProvideMqttComponentFactory(applicationContextProvider, authenticatorProvider, apiHandlerProvider, apiDelegateProvider, messageHandlerProvider);
  }

  /**
   * Callers holding the five instances can call this directly without any providers. The argument
   * order must match the module method's parameters.
   */
  public static MqttComponent provideMqttComponent(Context applicationContext,
      Authenticator authenticator, ApiHandler apiHandler, ApiDelegate apiDelegate,
      MessageHandler messageHandler) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.provideMqttComponent(applicationContext, authenticator, apiHandler, apiDelegate, messageHandler));
  }
}
