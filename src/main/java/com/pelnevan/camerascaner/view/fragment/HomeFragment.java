/*
 * Runs the home screen of a camera-scanning app. It offers a Wi-Fi scan of devices on the local
 * network with a radar view, entry points to a manual scan and an infrared camera check, and a
 * scrolling overlay of short text items. Button clicks first pass a login/pay check. For the two
 * paid features, VipUtils and TrialUtils then decide whether an activity or a dialog opens.
 * startScan and stopScan drive WifiDeviceScanner, and its callbacks update the radar, the progress
 * text and the start button, whose label also decides what the next click does. A background
 * thread started in initView feeds the overlay until onDestroy stops the scan and interrupts it.
 */
package com.pelnevan.camerascaner.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ui.PermissionTransferUI;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.pelnevan.camerascaner.base.BaseFragment;
import com.pelnevan.camerascaner.device.LanDeviceInfo;
import com.pelnevan.camerascaner.view.activity.CameraActivity;
import com.pelnevan.camerascaner.view.activity.DeviceScanActivity;
import com.pelnevan.camerascaner.view.activity.ImageListActivity;
import com.pelnevan.camerascaner.view.activity.ScanManualActivity;
import com.pelnevan.camerascaner.widget.radarview.RadarView;
import com.pelnevan.camerascanner.R;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.renledex.android.fing.Blip;
import com.renledex.android.fing.BlipListener;
import com.renledex.android.fing.DebugLog;
import com.renledex.android.fing.DialogHelper;
import com.renledex.android.fing.DisplayUtils;
import com.renledex.android.fing.EntryptEntityStore;
import com.renledex.android.fing.InputDialog;
import com.renledex.android.fing.PermissionResultHandler;
import com.renledex.android.fing.StringUtils;
import com.renledex.android.fing.TrialUtils;
import com.renledex.android.fing.VipUtils;
import com.renledex.android.fing.WifiDeviceScanner;
import com.renledex.android.fing.WifiHelper;
import com.xmb.mta.util.XMBApi;
import com.xvx.sdk.payment.PayVipActivity;
import com.xvx.sdk.payment.db.UserLoginDb;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mehdi.sakout.fancybuttons.FancyButton;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.k6)
    public RadarView mRadarView;
    @BindView(R.id.my)
    public TextView mTvScanTip;
    @BindView(R.id.bz)
    public FancyButton mBtnStart;
    @BindView(R.id.by)
    public FancyButton mBtnStartMid;
    @BindView(R.id.bt)
    public FancyButton mBtnDepthStart;
    @BindView(R.id.ct)
    public DanMuView danmuView;
    @BindView(R.id.cs)
    public DanMuParentView danMuParentView;

    /**
     * Colors for overlay items. The thread picks one of these 12 entries at random for each item,
     * so the index runs from 0 to 11.
     */
    public int[] danmuColors = new int[]{
        Color.RED, Color.GREEN, Color.BLUE, 0x7F000000,
        0xFFFF9999, 0xFF00FFFF,
        0xFFFF00FF,
        0xFF8B00FF,
        0xFF4CAF50,
        0xFFEC7A09,
        0xFFE80000,
        0xFF663399
    };
    /**
     * Default overlay texts, shown in order and repeated without end. initView may replace the
     * whole array with the remote "danmu" config before the thread starts.
     */
    public String[] danmuTexts = new String[]{
        "还真找到有", "细思极恐！", "还好有这个APP", "抖音过来的", "hi~",
        "一定要注意保护好自己的隐私", "以后住外面都要先用APP扫描一遍", "牛，我家的摄像头被你发现了",
        "插板上都有，太隐蔽了", "有可能被别人直播了都不知道", "都不敢住酒店了，扫描出了摄像头",
        "反针孔摄像头神器", "好方", "有和我一样看了抖音过来的吗", "防人之心不可无",
        "......", "挺准的，公司的摄像头扫出来了", "住小旅馆的注意啦", "学校也有摄像头。。。",
        "看得我说的话吗", "6666666", "有可疑设备"
    };

    /**
     * Static, so every instance and caller of showWifiTip shares one prompt. It holds the last
     * dialog built.
     */
    public static AlertDialog dialog;

    /**
     * Builds and shows a prompt whose confirm button calls WifiHelper.openWifi. A null context
     * does nothing, and while the previous dialog is still showing no second one is created.
     */
    public static void showWifiTip(final Context context) {
        if (context == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogHelper.createDialog(
                context,
                "请先连接WiFi",
                "扫描功能需要连接WiFi进行辅助，马上前往打开WiFi？",
                "确认",
                "取消",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void sure() {
                        WifiHelper.openWifi(context);
                    }
                });

        dialog.show();
    }

    public HomeFragment() {
        super(R.layout.ad);
    }

    @Override
    public void onDestroy() {
        // stopScan catches its own exceptions, so the interrupt and super.onDestroy below still
        // run if the scanner or views throw.
        stopScan();
        // The interrupt wakes the overlay thread from its sleep and it returns. If the interrupt
        // lands while an item is being built, the flag stays set and the next sleep throws at
        // once.
        danmuThread.interrupt();
        super.onDestroy();
    }

    @OnClick({R.id.bz, R.id.by, R.id.bt, R.id.nn})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Each of the first three cases runs the OrderBeanV2.hasPayNoLogin check first and returns
        // after the login prompt, so no later check runs until that one passes.
        switch (view.getId()) {
            case R.id.bz:
                //扫描无线
                if (OrderBeanV2.hasPayNoLogin()) {
                    PayUtils.popLoginTip(getActivity());
                    return;
                }
                // Both a Wi-Fi connection and a network connection are required; either failing
                // shows the shared Wi-Fi prompt and ends the click.
                if (!NetworkUtils.isWifiConnected()) {
                    showWifiTip(getActivity());
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    showWifiTip(getActivity());
                    return;
                }
                // The button label doubles as scan state. onScanStart sets it to R.string.d6,
                // while stopScan and onScanFinished set it back to R.string.d4, so a label equal
                // to d4 starts a scan and any other label stops it.
                String btnText = mBtnStart.getText().toString().trim();
                if (TextUtils.equals(btnText, getResString(R.string.d4))) {
                    if (BaseUtils.isNetworkReady(getActivity())) {
                        startScan();
                    }
                } else {
                    stopScan();
                }
                break;
            case R.id.by:
                if (OrderBeanV2.hasPayNoLogin()) {
                    PayUtils.popLoginTip(getActivity());
                    return;
                }
                // When isVip returns true and the trial for this key is allowed, the click goes
                // straight to the buy screen. When the trial is not allowed, a dialog offers the
                // pay screen on confirm or ScanManualActivity on cancel. When isVip returns false,
                // ScanManualActivity opens directly.
                if (VipUtils.isVip()) {
                    if (TrialUtils.isTrialAllowed("signal_detection"))
                        PayUtils.gotoBuyViPUI(getActivity());
                    else {
                        DialogHelper.showDialog(getActivity(), "会员特权", "该功能是VIP尊享功能，只可免费体验8秒钟，升级为VIP可以无限制使用！", "升级VIP", "免费体验", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void cancel() {
                                BaseUtils.startActivity(ScanManualActivity.class);
                            }

                            @Override
                            public void sure() {
                                PayVipActivity.start(getActivity(), "升级VIP");
                            }
                        });
                    }
                } else
                    BaseUtils.startActivity(ScanManualActivity.class);
                break;
            case R.id.bt:
                //红外勘查
                if (OrderBeanV2.hasPayNoLogin()) {
                    PayUtils.popLoginTip(getActivity());
                    return;
                }
                // Same branching as the manual scan case, with the trial key
                // "infrared_exploration" and showPermissionGuide in place of ScanManualActivity.
                if (VipUtils.isVip()) {
                    if (TrialUtils.isTrialAllowed("infrared_exploration"))
                        PayUtils.gotoBuyViPUI(getActivity());
                    else {
                        DialogHelper.showDialog(getActivity(), "会员特权", "该功能是VIP尊享功能，只可免费体验8秒钟，升级为VIP可以无限制使用！", "升级VIP", "免费体验", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void cancel() {
                                showPermissionGuide();
                            }

                            @Override
                            public void sure() {
                                PayVipActivity.start(getActivity(), "升级VIP");
                            }
                        });
                    }

                } else
                    showPermissionGuide();
                break;

            case R.id.nn:
                //扫描记录
                BaseUtils.startActivity(ImageListActivity.class);
                break;
        }
    }

    /**
     * Returns true only when an activity is attached and the device reports a default
     * magnetic-field sensor; initView uses this to show or hide the middle button.
     */
    public final boolean hasSensor() {
        Activity activity = getActivity();
        if (activity == null)
            return false;
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        return defaultSensor != null;
    }

    /**
     * Opens an input dialog, reached by tapping an overlay item. Empty input only shows a toast
     * and leaves the dialog open. Other text gets a review-marker prefix and is passed to
     * XMBApi.sendFeedback under the tag "danmu" with the user name, after which the dialog is
     * dismissed.
     */
    public final void showDanmuInput(final Activity activity) {
        if (activity == null)
            return;
        InputDialog inputDialog = new InputDialog(activity,
                "发送弹幕",
                "在这里输入弹幕内容", null, "发送", "取消", new InputDialog.InputListener() {
            @Override
            public void onInput(InputDialog dialog, String checkContent) {
                if (StringUtils.isEmpty(checkContent)) {
                    ToastUtils.showShort("请输入弹幕内容!");
                } else {
                    String danmu = "【弹幕-审核中】" + checkContent;
                    XMBApi.sendFeedback("danmu", "", UserLoginDb.getUserName(), danmu);
                    ToastUtils.showLong("已发送，审核成功将会展示");
                    dialog.dismiss();
                }
            }
        });
        inputDialog.show();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The texts are settled here, before danmuThread starts, because the thread reads
        // danmuTexts from its first pass.
        String danmu = AdSwitchUtils.getInstance(getActivity()).getConfig("danmu");
        try {
            if (StringUtils.isNotEmpty(danmu)) {
                // Splitting on "##" turns "a##b" into two items. A value made only of separators,
                // such as "##", splits to an empty array, so the length check keeps the built-in
                // texts.
                String[] split = danmu.split("##");
                if (split.length > 0) {
                    danmuTexts = split;
                }
            }
        } catch (Exception e) {
            DebugLog.error("Online DanMu Error!");
        }
        danmuView.prepare();
        // A Thread object can be started only once, so this line relies on initView running once
        // per fragment instance.
        danmuThread.start();

        // GONE rather than INVISIBLE, so the middle button takes no layout space on devices
        // without a magnetic-field sensor.
        mBtnStartMid.setVisibility(hasSensor() ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds one overlay item roughly every 2 seconds and wraps its index at the end of danmuTexts,
     * so the loop keeps running until the fragment is destroyed. Any exception while building one
     * item is ignored, and the loop continues after the same pause.
     */
    public Thread danmuThread = new Thread() {
        @Override
        public void run() {
            for (int i = 0; i < danmuTexts.length; i++) {
                try {
                    Blip blip = new Blip();
                    blip.setSpeedFactor(1);
                    blip.setAlpha(50);
                    // The activity is read once per item and captured by the click listener, so a
                    // tap opens the input dialog on the activity that was attached when that item
                    // was built.
                    final Activity activity = getActivity();
                    blip.offsetX = DisplayUtils.dp2px(activity, 30);
                    blip.size = DisplayUtils.sp2px(activity, 14);
                    Random colorRandom = new Random();
                    // A fresh Random is made for each item, and nextInt over the 12 colors gives
                    // an index from 0 to 11.
                    int colorIndex = colorRandom.nextInt(danmuColors.length);
                    blip.color = danmuColors[colorIndex];
                    blip.offsetY = DisplayUtils.dp2px(activity, 5);
                    blip.text = danmuTexts[i];
                    blip.icon = ContextCompat.getDrawable(activity, R.drawable.b_);
                    blip.radius = DisplayUtils.dp2px(activity, 15);
                    blip.strokeWidth = DisplayUtils.dp2px(activity, 3);
                    blip.margin = DisplayUtils.dp2px(activity, 3);
                    blip.textSize = DisplayUtils.dp2px(activity, 15);
                    blip.setEnabled(true);
                    blip.setListener(new BlipListener() {
                        @Override
                        public void onClick(Blip blip) {
                            showDanmuInput(activity);
                        }
                    });
                    danmuView.add(blip);
                    // keep cycling through the texts
                    if (i >= danmuTexts.length - 1) {
                        // With three texts, after index 2 is added i becomes -1, and the loop's
                        // i++ brings it back to 0, so the for condition never ends the loop.
                        i = -1;
                    }
                } catch (Exception ignore) {
                }
                // The pause sits outside the first try, so it also happens after an item fails. An
                // interrupt, sent by onDestroy, ends the loop.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };


    /**
     * Shows a guide screen through PermissionTransferUI asking for camera and storage read/write
     * permissions. Only the onGranted callback is supplied, and CameraActivity opens only from
     * there.
     */
    public void showPermissionGuide() {
        String content = "\n" +
                "第一步：请关闭房间所有灯源（白天建议拉上窗帘）;\n" +
                "第二步：对准房间可疑位置（床头、电视机、衣柜、花瓶、通风口、烟雾报警装置、墙角等）;\n" +
                "第三步：发现有红点的区域，按下方的【拍照保存】进行存储当前拍的照片，最后打开房间的灯，彻底揪出隐藏的摄像头。\n\n\n" +
                "注：缺少相机权限和存储权限，红外勘查功能暂不可使用。\n";
        // The ${per_list} token stays literal in this string, which is handed over as the
        // ask-message template.
        String askMsg = "温馨提醒：使用红外勘查功能需要相机权限打开手机相机进行红点检测，" +
                "检测到异常的图片拍照时需要存储权限进行文件存储，需要您授权${per_list}哦";
        PermissionTransferUI.launch(getActivity(), new PermissionTransferUI.PtVO()
                .setTitle(R.string.d2)
                .setImgLogoID(R.drawable.dn)
                .setContent(content)
                .setcBgColor(Color.WHITE)
                .setcTextSize(15)
                .setcTextColor(0xAF000000)
                .setcGravity(Gravity.LEFT)
                .setAskMsgTemplate(askMsg)
                .setCancel("返回")
                .setOk("启用")
                , new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionResultHandler.PermissionCallback() {

                    @Override
                    public void onGranted(List<String> perList) {
                        BaseUtils.startActivity(CameraActivity.class);
                    }
                });
    }

    /**
     * Stops the scanner and radar, hides the tip and resets the label to R.string.d4, so the next
     * start-button click begins a new scan. Any exception is printed and swallowed rather than
     * passed to the caller.
     */
    public void stopScan() {
        try {
            WifiDeviceScanner.getInstance().stop();
            mRadarView.stop();
            mTvScanTip.setVisibility(View.INVISIBLE);
            mBtnStart.setText(getResString(R.string.d4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startScan() {
        // Each call uses the shared WifiDeviceScanner instance with a new listener, whose
        // callbacks keep the radar, tip and button label in step with the scan.
        WifiDeviceScanner.getInstance().start(new WifiDeviceScanner.ScanListener() {
            @Override
            public void onScanStart() {
                mRadarView.start();
                mTvScanTip.setVisibility(View.VISIBLE);
                mTvScanTip.setText(getResString(R.string.d5));
                mBtnStart.setText(getResString(R.string.d6));
            }

            @Override
            public void onDeviceScanned(LanDeviceInfo currentDevice, float progress) {

                DebugLog.info("当前进度:" + currentDevice + "-->" + progress);

                // A progress of 42.36 formats to one decimal, giving 42.4 followed by a literal
                // percent sign from "%%".
                String scanTip = String.format("扫描进度：%.01f%%", progress);
                // Only this callback checks the tip view for null before using it.
                if (mTvScanTip != null) {
                    mTvScanTip.setText(scanTip);
                }
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onScanFinished(final ArrayList<LanDeviceInfo> devices) {

                // Finishing resets the radar, tip and label the same way stopScan does, so a
                // finished scan also leaves the button ready to start again.
                mRadarView.stop();
                mTvScanTip.setVisibility(View.INVISIBLE);
                mBtnStart.setText(getResString(R.string.d4));

                int size = devices.size();
                // An empty result shows a success dialog and returns early, so nothing is saved
                // under "sm_ary".
                if (size < 1) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("完成检测")
                            .setContentText("恭喜您，当前网络环境安全！")
                            .setConfirmText("关闭")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                    return;
                }

                String tipContent;
                // Both texts embed the device count. The variant chosen when isVip returns true
                // adds a note about the free trial.
                if (VipUtils.isVip()) {
                    tipContent = String.format("扫描到附近有%d台无线设备，是否进行摄像头深度排查？（注：免费体验只可排查部分无线设备）", size);
                } else {
                    tipContent = String.format("扫描到附近有%d台无线设备，是否进行摄像头深度排查？", size);
                }
                SweetAlertDialog scanDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setCustomImage(R.drawable.af)
                        .setTitleText("风险提示")
                        .setContentText(tipContent)
                        .setCancelText(VipUtils.isVip() ? "免费体验" : "取消")
                        .setConfirmText("深度排查")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                if (VipUtils.isVip()) {
                                    PayUtils.gotoBuyViPUI(getActivity());
                                } else
                                    DeviceScanActivity.start(getActivity(), devices);
                                sDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                if (VipUtils.isVip()) {
                                    DeviceScanActivity.start(getActivity(), devices);
                                }
                                sDialog.dismiss();
                            }
                        });
                scanDialog.show();
                // The list is stored under "sm_ary" right after the dialog is shown, before and
                // whatever the user picks.
                EntryptEntityStore.save("sm_ary", devices);
            }
        });
    }
}
