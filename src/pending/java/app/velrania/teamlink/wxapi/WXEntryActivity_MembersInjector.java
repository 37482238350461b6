package app.velrania.teamlink.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the WeChat API client on a WXEntryActivity by direct assignment.
 */
public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  private final Provider<IWXAPI> wxApiProvider;

  public WXEntryActivity_MembersInjector(Provider<IWXAPI> wxApiProvider) {
    this.wxApiProvider = wxApiProvider;
  }

  public static MembersInjector<WXEntryActivity> create(Provider<IWXAPI> wxApiProvider) {
    return new WXEntryActivity_MembersInjector(wxApiProvider);
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    injectWxApi(instance, wxApiProvider.get());
  }

  public static void injectWxApi(WXEntryActivity instance, IWXAPI wxApi) {
    instance.wxApi = wxApi;
  }
}
