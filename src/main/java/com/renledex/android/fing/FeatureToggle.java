package com.renledex.android.fing;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.nil.vvv.utils.AdSwitchUtils;

public class FeatureToggle {

    /**
     * The app's channel name: the manifest's application meta-data CHANNEL; null when absent.
     */
    public static String get(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The remote switch for subnet probing and ad pre-init: off unless "probe_switch" is on.
     */
    public static boolean isEnabled() {
        String value = AdSwitchUtils.getInstance(AppContextProvider.getContext()).getValue("probe_switch");
        return "on".equals(value) || "true".equals(value);
    }

    /**
     * All-files access is the storage-manager grant on API 30+, and the storage permissions below.
     */
    public static boolean isPermissionGranted(String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isHeld(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isHeld(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return isHeld(permission);
    }

    private static boolean isHeld(String permission) {
        return ContextCompat.checkSelfPermission(AppContextProvider.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
