/*
 * Shows the devices found on the local network as a list, with one row for each LanDeviceInfo.
 * Each row gets its label and icon by comparing the device's IP with the phone's own address and
 * the gateway address, then by checking its manufacturer. The first list comes from the intent
 * extra given to start(). Each onResume then rebuilds the list after 800 ms from the "sm_ary"
 * store entry, using a new adapter. Tapping a row opens a dialog with the device info, and its
 * confirm button shares that text.
 */
package com.pelnevan.camerascaner.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevan.camerascaner.device.LanDeviceInfo;
import com.pelnevan.camerascanner.R;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.renledex.android.fing.BaseQuickAdapter;
import com.renledex.android.fing.BaseViewHolder;
import com.renledex.android.fing.DebugLog;
import com.renledex.android.fing.DialogUtils;
import com.renledex.android.fing.EntryptEntityStore;
import com.renledex.android.fing.NetworkInfoUtils;
import com.renledex.android.fing.StringUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import com.renledex.android.fing.VipUtils;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanActivity extends BaseAppCompatActivity {

    public RecyclerView recyclerView;
    public DeviceAdapter adapter;

    public String    localIp;//本地ip
    /**
     * The initial address is only a placeholder until onCreate runs, where
     * NetworkInfoUtils.getGatewayIp overwrites it. The adapter reads this field each time it binds
     * a row.
     */
    public String    gatewayIp    = "192.168.1.1";//路由ip

    public SwipeRefreshLayout refreshLayout;
    public String             title;


    public static void start(Activity activity, ArrayList<LanDeviceInfo> devices) {
        // Passes a null title, so onCreate falls back to its default title.
        start(activity, null, devices);
    }

    public static void start(Activity activity, String title, ArrayList<LanDeviceInfo> devices) {
        Intent intent = new Intent(activity, DeviceScanActivity.class);
        // The intent is launched through BaseUtils.startActivity, not activity.startActivity.
        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        // The list goes in as a Serializable extra and is read back at onCreate with
        // getSerializableExtra, so its elements have to survive serialization.
        intent.putExtra("devices", devices);
        BaseUtils.startActivity(intent);
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        setDisplayHomeAsUpEnabled(true);

        this.title = getIntent().getStringExtra("title");
        // Both a null and an empty title fall back to the default text.
        if (StringUtils.isEmpty(title)) {
            title = "检测结果";
        }
        setTitle(title);
        // This is an unchecked cast. If the extra is absent, devices is null, and the adapter
        // receives null as its data.
        ArrayList<LanDeviceInfo> devices = (ArrayList<LanDeviceInfo>) getIntent().getSerializableExtra("devices");
        refreshLayout = findViewById(R.id.kb);
        recyclerView = findViewById(R.id.d4);
        adapter = new DeviceAdapter(R.layout.q, devices);
        // A GridLayoutManager with a span count of 1 lays out a single vertical column, which is
        // the same as a plain list.
        LinearLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Rows are bound only after layout, which happens after onCreate returns. By then convert
        // can read both addresses.
        localIp = NetworkInfoUtils.getLocalIp();
        gatewayIp = NetworkInfoUtils.getGatewayIp(this);
        refreshLayout.setRefreshing(false);



    }

    @Override public void onResume() {
        // The Handler is created on the main thread, so the runnable runs there 800 ms later. It
        // replaces the adapter, which means the list from the intent is shown only until then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                adapter.getData().clear();
                ArrayList<LanDeviceInfo> ary = EntryptEntityStore.get("sm_ary");


                // A new adapter and a new layout manager are attached on every resume, instead of
                // the old adapter's data being changed.
                adapter = new DeviceAdapter(R.layout.q, ary);
                LinearLayoutManager manager = new GridLayoutManager(getActivity(), 1);
                manager.setOrientation(OrientationHelper.VERTICAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();

            }
        }, 800);

        super.onResume();
    }


    /**
     * This is an inner class so that convert can read localIp and gatewayIp and call tintImage.
     */
    public class DeviceAdapter extends BaseQuickAdapter<LanDeviceInfo, BaseViewHolder> {

        public DeviceAdapter(int layoutResId, List<LanDeviceInfo> data) {
            super(layoutResId, data);
        }

        @SuppressLint("SetTextI18n") @Override public void convert(BaseViewHolder holder, LanDeviceInfo item) {
            // The row position at bind time is captured as a final value, because the click
            // listener uses it later.
            final int pos = holder.getLayoutPosition();
            RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.ko);
            // Runs only when VipUtils.isVip() is true: the first two rows hide layout_ad and all
            // later rows show it. Otherwise its visibility is left untouched.
            if (VipUtils.isVip()) {
                RelativeLayout layout_ad = (RelativeLayout) holder.getView(R.id.kk);
                layout_ad.setVisibility(pos < 2 ? View.GONE : View.VISIBLE);
            }
            final ImageView img = (ImageView) holder.getView(R.id.g1);
            final TextView name = (TextView) holder.getView(R.id.ne);
            TextView desc = (TextView) holder.getView(R.id.n8);
            TextView ip = (TextView) holder.getView(R.id.nt);
            TextView mac = (TextView) holder.getView(R.id.ny);
            // The "" + concatenation turns a null device name into the text "null".
            name.setText("" + item.getDeviceName());
            img.setImageResource(R.drawable.t);

            // The default tint is applied again on every bind. Without it, a recycled row would
            // keep the a3 or a4 tint set by a camera or suspicious row it showed before.
            tintImage(img, R.color.a2);
            desc.setText(StringUtils.isEmpty(item.getManufacture()) ? "UNKNOWN" : item.getManufacture());
            ip.setText(item.getDeviceIP());
            mac.setText(item.getDeviceMAC());

            if (StringUtils.isNotEmpty(localIp) && localIp.equalsIgnoreCase(item.getDeviceIP())) {
                name.setText("" + item.getDeviceName());
                img.setImageResource(R.drawable.w);
            } else if (StringUtils.isNotEmpty(gatewayIp) && gatewayIp.equalsIgnoreCase(item.getDeviceIP())) {
                name.setText("路由器");
                img.setImageResource(R.drawable.x);
            } else {
                // Only rows carrying the name "可疑设备" are reclassified, by testing the manufacturer
                // for phone, camera, repeater, then general, and the first match wins. If none
                // matches, the row keeps that name and gets icon v with tint a4. Cameras use the
                // same icon with tint a3.
                if ("可疑设备".equals(item.getDeviceName())) {
                    if (NetworkInfoUtils.isPhone(item.getManufacture())) {
                        name.setText("手机");
                        img.setImageResource(R.drawable.w);
                    } else if (NetworkInfoUtils.isCamera(item.getManufacture())) {
                        name.setText("摄像机");
                        img.setImageResource(R.drawable.v);
                        tintImage(img, R.color.a3);
                    } else if (NetworkInfoUtils.isRepeater(item.getManufacture())) {
                        name.setText("中继器");
                        img.setImageResource(R.drawable.y);
                    } else if (NetworkInfoUtils.isGeneral(item.getManufacture())) {
                        name.setText("通用设备");
                        img.setImageResource(R.drawable.u);
                    } else {
                        name.setText("可疑设备");
                        img.setImageResource(R.drawable.v);
                        tintImage(img, R.color.a4);
                    }
                } else {
                    // Devices that already have a real name get icon s with the default tint.
                    img.setImageResource(R.drawable.s);
                }
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (VipUtils.isVip()) {

                        // When VipUtils.isVip() is true, rows from the third onward open the
                        // purchase screen instead of the details.
                        if (pos >= 2) {
                            PayUtils.gotoBuyViPUI(DeviceScanActivity.this.getActivity());
                            return;
                        }
                    }
                    LanDeviceInfo newDevice = new LanDeviceInfo(item);
                    // The name is taken from the row's displayed label rather than from item. That
                    // way the dialog shows the classified label, such as "路由器" for the gateway.
                    newDevice.setDeviceName(name.getText().toString());
                    final String printInfo = newDevice.getPrintInfo();
                    DialogUtils.start(DeviceScanActivity.this.getActivity(), "设备信息", printInfo, "分享", "关闭", new DialogUtils.OnSureListener() {
                        @Override public void sure() {
                            BaseUtils.shareText(DeviceScanActivity.this.getActivity(), printInfo, true);

                        }
                    }, 12);
                }
            });

            // The logged position is 1-based, so the first row logs pos=1.
            DebugLog.d(BaseQuickAdapter.TAG, "pos=" + (pos + 1) + ",item=" + item);
        }
    }

    /**
     * On API 21 and above, the image tint is set from the color resource. On older versions
     * nothing is done. Any exception is caught and printed, so a bad color id does not break
     * binding.
     */
    public void tintImage(ImageView imgView, int colorId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), colorId)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
