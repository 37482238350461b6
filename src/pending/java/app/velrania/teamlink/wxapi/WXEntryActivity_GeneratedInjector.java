package app.velrania.teamlink.wxapi;

/**
 * Takes a WXEntryActivity so the activity component can inject its fields.
 */
public interface WXEntryActivity_GeneratedInjector {
  void injectWXEntryActivity(WXEntryActivity wXEntryActivity);
}
