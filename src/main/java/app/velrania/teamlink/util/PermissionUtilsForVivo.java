/*
 * Decides whether the app may draw floating windows over other apps, and builds intents that open
 * a settings screen where the user can grant that. canDrawOverlays chooses a path by device: when
 * isVivo is true it reads two content providers in turn, on M and later it asks Settings, and
 * before M it calls AppOpsManager through reflection. getViVoFloatIntent and viVoFloatRequest try
 * fixed permission-manager activities chosen by model, then fall back to getRightIntent, which
 * picks the first resolvable entry from getIntentList. Every method is static and no state is
 * kept.
 */
package app.velrania.teamlink.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionUtilsForVivo {
    public PermissionUtilsForVivo() {
    }

    /**
     * Any model containing "Y21" returns false first. On SDK R or later the result is always
     * false. Otherwise the manufacturer string must contain the name in all capitals or all
     * lowercase, so a mixed-case value does not match.
     */
    public static boolean isVivo() {
        if (!Build.MODEL.isEmpty() && Build.MODEL.contains("Y21")) {
            return false;
        } else {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? false : Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo");
        }
    }

    public static boolean canDrawOverlays(Context context) {
        if (isVivo()) {
            return hasFloatFirstPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            // Any failure in the reflection chain, such as a missing field or method or a failed
            // invoke, ends in false.
            try {
                // Pre-M fallback: query AppOpsManager.checkOp(OP_SYSTEM_ALERT_WINDOW) via reflection
                Class<?> clsContext = Class.forName("android.content.Context");
                Field fieldAppOpsService = clsContext.getDeclaredField("APP_OPS_SERVICE");
                fieldAppOpsService.setAccessible(true);
                // APP_OPS_SERVICE is static, so the object passed to get is ignored. A value that
                // is not a String returns false before any further lookups.
                Object objAppOpsService = fieldAppOpsService.get(clsContext);
                if (!(objAppOpsService instanceof String)) {
                    return false;
                }

                String valueAppOpsService = (String)objAppOpsService;
                Method methodGetSystemService = clsContext.getMethod("getSystemService", String.class);
                Object objAppOpsManager = methodGetSystemService.invoke(context, valueAppOpsService);

                Class<?> clsAppOpsManager = Class.forName("android.app.AppOpsManager");
                Field fieldModeAllowed = clsAppOpsManager.getDeclaredField("MODE_ALLOWED");
                fieldModeAllowed.setAccessible(true);
                Method methodCheckOp = clsAppOpsManager.getMethod("checkOp", int.class, int.class, String.class);
                Object objResult = methodCheckOp.invoke(objAppOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                int result = (Integer)objResult;
                // MODE_ALLOWED is read at runtime instead of being hard-coded, and the method is
                // true only when checkOp returns exactly that mode.
                int mode = fieldModeAllowed.getInt(clsAppOpsManager);
                return result == mode;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * A null context throws rather than returning false. A null cursor, an empty cursor or any
     * exception falls through to hasFloatSecondPermission. A row that is found decides the result
     * alone: mode 0 gives true and any other value gives false, without checking the second
     * source.
     */
    public static boolean hasFloatFirstPermission(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else {
            String[] selectionArgs = new String[]{context.getPackageName()};
            String selection = "pkgname = ?";

            try {
                Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
                Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
                if (cursor == null) {
                    return hasFloatSecondPermission(context);
                } else {
                    cursor.getColumnNames();
                    if (cursor.moveToFirst()) {
                        int mode;
                        try {
                            mode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                        } finally {
                            cursor.close();
                        }
                        if (mode == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        cursor.close();
                        return hasFloatSecondPermission(context);
                    }
                }
            } catch (Exception e) {
                return hasFloatSecondPermission(context);
            }
        }
    }

    /**
     * context must be non-null because getPackageName is called outside the try. The result is
     * true only when a matching row exists and its mode is 0. A missing row, a null cursor,
     * another mode or any exception all give false.
     */
    public static boolean hasFloatSecondPermission(Context context) {
        String[] selectionArgs = new String[]{context.getPackageName()};
        String selection = "pkgname = ?";

        try {
            Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int mode;
                    try {
                        mode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                    } finally {
                        cursor.close();
                    }
                    if (mode == 0) {
                        return true;
                    }
                } else {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * A model containing "V3M" goes straight to getRightIntent. Otherwise the detail activity is
     * tried unless the model contains "Y85" without "Y85A", or contains either of the other two
     * strings. For example, "vivo Y85" skips to the tab activity, while "vivo Y85A" tries the
     * detail activity first. Each candidate is returned only if resolveActivity finds it. The last
     * fallback may return null.
     */
    public static Intent getViVoFloatIntent(Activity activity) {
        try {
            String model = Build.MODEL;
            if (model.contains("V3M")) {
                return getRightIntent(activity);
            }

            if ((!model.contains("Y85") || model.contains("Y85A")) && !model.contains("vivo Y53L") && !model.contains("vivo Y67A")) {
                Intent appIntent = new Intent();
                appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                if (activity.getPackageManager().resolveActivity(appIntent, 0) != null) {
                    appIntent.setAction("secure.intent.action.softPermissionDetail");
                    appIntent.putExtra("packagename", activity.getPackageName());
                    return appIntent;
                }
            }

            Intent appIntent = new Intent();
            appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            if (activity.getPackageManager().resolveActivity(appIntent, 0) != null) {
                appIntent.putExtra("packagename", activity.getPackageName());
                appIntent.putExtra("tabId", "1");
                return appIntent;
            }

            return getRightIntent(activity);
        } catch (Exception e) {
            return getRightIntent(activity);
        }
    }

    /**
     * Uses the same model test as getViVoFloatIntent, but starts the activity without checking
     * that it resolves. request is passed through as the request code for onActivityResult.
     * Returns true once startActivityForResult returns. If it throws, the first resolvable intent
     * from getRightIntent is tried, and false means none was found or that launch also failed.
     */
    public static boolean viVoFloatRequest(Activity activity, int request) {
        try {
            String model = Build.MODEL;
            Intent appIntent;
            if ((!model.contains("Y85") || model.contains("Y85A")) && !model.contains("vivo Y53L") && !model.contains("vivo Y67A")) {
                appIntent = new Intent();
                appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                appIntent.setAction("secure.intent.action.softPermissionDetail");
                appIntent.putExtra("packagename", activity.getPackageName());
                activity.startActivityForResult(appIntent, request);
            } else {
                appIntent = new Intent();
                appIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                appIntent.putExtra("packagename", activity.getPackageName());
                appIntent.putExtra("tabId", "1");
                activity.startActivityForResult(appIntent, request);
            }

            return true;
        } catch (Exception e) {
            try {
                Intent appIntent = getRightIntent(activity);
                if (appIntent != null) {
                    activity.startActivityForResult(appIntent, request);
                    return true;
                }
            } catch (Exception e1) {
            }

            return false;
        }
    }

    /**
     * Walks the candidates in list order and returns the first one hasIntent reports as
     * resolvable. If none resolves, it returns null.
     */
    public static Intent getRightIntent(Context context) {
        List<Intent> intentList = getIntentList(context);
        if (intentList.isEmpty()) {
            return null;
        } else {
            Iterator<Intent> iterator = intentList.iterator();

            Intent intent;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                intent = iterator.next();
            } while(!hasIntent(context, intent));

            return intent;
        }
    }

    /**
     * Builds five new intents in a fixed priority order that getRightIntent keeps. Only the first
     * two carry the packagename extra. New objects are created on every call, so callers can
     * change them freely.
     */
    public static List<Intent> getIntentList(Context context) {
        List<Intent> intentList = new ArrayList();
        Intent appIntent = new Intent();
        appIntent.putExtra("packagename", context.getPackageName());
        appIntent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intentList.add(appIntent);
        appIntent = new Intent();
        appIntent.putExtra("packagename", context.getPackageName());
        appIntent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager"));
        intentList.add(appIntent);
        appIntent = new Intent();
        appIntent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        intentList.add(appIntent);
        appIntent = new Intent();
        appIntent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"));
        intentList.add(appIntent);
        appIntent = new Intent();
        appIntent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity"));
        intentList.add(appIntent);
        return intentList;
    }

    public static boolean hasIntent(Context context, Intent intent) {
        // The flag value is passed to queryIntentActivities unchanged. Any single matching
        // activity is enough to return true.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 4096);
        return list.size() > 0;
    }
}
