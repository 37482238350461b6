/*
 * Supplies the IWXAPI object from the Tencent open SDK. get() resolves the application Context and
 * passes it to AppModule.INSTANCE.provideWXApi through the static provideWXApi, which rejects a
 * null result. Because nothing is cached, each get() repeats the module call.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWXApiFactory implements Factory<IWXAPI> {
  private final Provider<Context> applicationContextProvider;

  public AppModule_ProvideWXApiFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public IWXAPI get() {
    return provideWXApi(applicationContextProvider.get());
  }

  public static AppModule_ProvideWXApiFactory create(Provider<Context> applicationContextProvider) {
    return new AppModule_ProvideWXApiFactory(applicationContextProvider);
  }

  public static IWXAPI provideWXApi(Context applicationContext) {
    // Throws NullPointerException if the module returns no IWXAPI.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWXApi(applicationContext));
  }
}
