package app.velrania.teamlink.middleware.api;

import android.content.Context;

import app.velrania.teamlink.middleware.api.interceptor.BaseUrlInterceptor;
import app.velrania.teamlink.middleware.api.interceptor.ProgressInterceptor;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds every Retrofit service. The REST services use the account server that
 * ConferenceSharedPrefs resolves (developer option, user-entered server or default), the static
 * JSON files its user server; reinit() rebuilds them when the account server changes. Services
 * called with full URLs (blob, region test, report) only need a base to be built.
 */
public class ApiDelegate {
    private static final String WECHAT_API = "https://api.weixin.qq.com/";

    private final ConferenceSharedPrefs conferenceSharedPrefs;
    private final Authenticator authenticator;
    private final Interceptor unauthorizedInterceptor;

    private String accountServer;
    private AccountService accountService;
    private CommonService commonService;
    private BlobService blobService;
    private RegionTestService regionTestService;
    private ReportJsonService reportJsonService;
    private TelemetryCollectorService telemetryCollectorService;

    public ApiDelegate(ConferenceSharedPrefs conferenceSharedPrefs, Authenticator authenticator,
                       Context context, Interceptor unauthorizedInterceptor) {
        this.conferenceSharedPrefs = conferenceSharedPrefs;
        this.authenticator = authenticator;
        this.unauthorizedInterceptor = unauthorizedInterceptor;
        reinit();
    }

    public synchronized void reinit() {
        accountServer = conferenceSharedPrefs.getAccountServer();
        Retrofit retrofit = retrofit(accountServer, client().build());
        accountService = retrofit.create(AccountService.class);
        commonService = retrofit.create(CommonService.class);
        telemetryCollectorService = retrofit.create(TelemetryCollectorService.class);
        blobService = retrofit.create(BlobService.class);
        regionTestService = retrofit.create(RegionTestService.class);
        reportJsonService = retrofit.create(ReportJsonService.class);
    }

    public FileService createFileService() {
        return createFileService(null);
    }

    /**
     * A new client per call, so the interceptor reports only this transfer.
     */
    public FileService createFileService(ProgressInterceptor progressInterceptor) {
        OkHttpClient.Builder builder = client();
        if (progressInterceptor != null) {
            builder.addNetworkInterceptor(progressInterceptor);
        }
        return retrofit(accountServer, builder.build()).create(FileService.class);
    }

    public JsonService createJsonService() {
        return retrofit(conferenceSharedPrefs.getUserServer(), client().build()).create(JsonService.class);
    }

    /** With the developer options on, WeChat's OAuth goes to their account server too (a test server). */
    public WeChatService getWeChatService() {
        String base = conferenceSharedPrefs.getDevSharedPrefs().getEnabled() ? accountServer : WECHAT_API;
        return retrofit(base, new OkHttpClient()).create(WeChatService.class);
    }

    /**
     * The account's Basic credential goes only to the account server, never to the storage URLs
     * that uploads and downloads are given.
     */
    private OkHttpClient.Builder client() {
        return new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String authorization = authenticator.getAuthorization();
                    if (!authorization.isEmpty() && request.url().toString().startsWith(accountServer)) {
                        request = request.newBuilder().header("Authorization", authorization).build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(unauthorizedInterceptor);
    }

    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public CommonService getCommonService() {
        return commonService;
    }

    public BlobService getBlobService() {
        return blobService;
    }

    public RegionTestService getRegionTestService() {
        return regionTestService;
    }

    public ReportJsonService getReportJsonService() {
        return reportJsonService;
    }

    public TelemetryCollectorService getTelemetryCollectorService() {
        return telemetryCollectorService;
    }
}
