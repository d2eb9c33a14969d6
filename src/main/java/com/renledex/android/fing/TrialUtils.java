/*
 * Ends free trials: after a delay it records which scan screen was used, shows a long custom toast
 * and finishes the activity. isTrialAllowed consults a stored flag only when the app's channel
 * equals the trial_channel setting. logEvent writes those flags as "suc" or "no".
 */
package com.renledex.android.fing;

import android.app.Activity;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;
import com.pelnevan.camerascaner.view.activity.CameraActivity;
import com.pelnevan.camerascaner.view.activity.ScanManualActivity;
import com.just.agentweb.R;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;

public class TrialUtils {
    /**
     * Default for the remote trial_channel value, compared as a whole string against the app's
     * channel.
     */
    public static String channels = "debug##huawei##xiaomi";

    /**
     * 处理试用结束 （Toast + finish）
     *
     * @param activity 当前 Activity
     */
    public static void scheduleTrialExpiry(Activity activity) {
        showDelayedTrialToast(activity, 8000);
    }

    public static boolean isFlagEnabled(String flag) {
        // Reads the same key that logEvent writes "suc" or "no" under.
        return Spu.isSuc(EntryptEntityStore.get(flag));
    }

    public static boolean isTrialAllowed(String flag) {
        // Outside the trial channel everything is allowed; inside it, the stored flag decides.
        String targetChannel = FeatureToggle.get(AppContextProvider.getContext());

        // 仅在试用渠道内检查标记
        return (StringUtils.isEqual(StringUtils.valueOr(AdSwitchUtils.getInstance(AppContextProvider.getContext())
                .getValue("trial_channel"), channels), targetChannel) ? isFlagEnabled(flag) : true);
    }

    /**
     * 处理试用结束 （Toast + finish）
     *
     * @param activity 当前 Activity
     * @param delay    延迟显示的毫秒数
     */
    public static void showDelayedTrialToast(Activity activity, long delay) {
        // new Handler() binds to the calling thread's looper, so the caller's thread must have
        // one.
        new Handler().postDelayed(() -> {
            // If the activity is null or already finishing when the delay ends, nothing is logged
            // or shown.
            if (activity != null && !activity.isFinishing()) {
                // Stores "suc" under this screen's key, which isFlagEnabled later reads for that
                // key.
                if (activity instanceof ScanManualActivity) {
                    logEvent("signal_detection", true);
                } else if (activity instanceof CameraActivity) {
                    logEvent("infrared_exploration", true);
                }

                ToastUtils toast = ToastUtils.make();
                toast.setNotUseSystemToast();
                toast.setDurationIsLong(true);
                toast.setTextColor(ColorUtils.getColor(R.color.white));
                toast.setBgColor(ColorUtils.getColor(com.pelnevan.camerascanner.R.color.black));

                toast.setLeftIcon(com.pelnevan.camerascanner.R.drawable.ad);
                toast.show("免费体验结束，升级为VIP可以无限制使用！");

                activity.finish();
            }
        }, delay);
    }

    public static void logEvent(String eventId, boolean he) {
        // The boolean alone picks the stored value: true stores "suc", false stores "no".
        EntryptEntityStore.put(eventId, he ? "suc" : "no");
    }
}
