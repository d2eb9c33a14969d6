/*
 * Runs the LAN scan from the home fragment and from WifiDeviceScanner directly. Before each scan,
 * ARP rows are written to the file named by the ARP_ROWS environment variable. The scanner adds
 * this phone's own entry, reports progress per row, and hands the list to onScanFinished. The home
 * flow then shows a SweetAlertDialog and stores the devices under "sm_ary" in EntryptEntityStore.
 * DeviceScanActivity lists them and gates rows from the third on for unpaid users. Background work
 * is awaited with waitFor.
 */
package com.pelnevan.camerascaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.pelnevan.camerascaner.device.LanDeviceInfo;
import com.pelnevan.camerascaner.view.activity.DeviceScanActivity;
import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.pelnevan.camerascaner.view.fragment.HomeFragment;
import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.EntryptEntityStore;
import com.renledex.android.fing.WifiDeviceScanner;
import com.xvx.sdk.payment.PayVipActivity;
import com.xvx.sdk.payment.utils.PayUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Wi-Fi LAN scan: ARP rows come from the stand-in command in src/test/bin, all at 0.0.0.0,
 * which Linux delivers on this machine (so NetBIOS queries reach a responder on port 137 here).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {
    /**
     * MACs whose first three bytes the scanner is expected to map to vendors and labels. The last
     * starts with 02, a locally administered address, and matches no vendor.
     */
    private static final String INTEL = "00:1b:21:0a:0b:01", APPLE = "00:17:f2:0a:0b:02",
            HIKVISION = "44:19:b6:0a:0b:03", TP_LINK = "14:cc:20:0a:0b:04",
            ESPRESSIF = "18:fe:34:0a:0b:05", UNKNOWN_VENDOR = "02:11:22:0a:0b:06";

    @After
    public void unpay() {
        PayUtils.setPaid(false);
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void scanFromHomeListsLabelledDevicesGatesRowsAndSharesInfo() throws Exception {
        arpRows(INTEL, APPLE, HIKVISION, TP_LINK, ESPRESSIF, UNKNOWN_VENDOR);
        connectWifi();
        MainActivity activity = AppHost.start();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        // UDP port 137 is bound before the scan starts, so the name query for the first row
        // reaches the responder thread. Closing the socket ends its receive if no query ever came.
        try (DatagramSocket responder = new DatagramSocket(137)) {
            new Thread(() -> answerFirstQuery(responder)).start();
            home.mBtnStart.performClick();
            // The R.string.d6 text on the button shows that the scan is running. The finishing
            // dialog is then awaited.
            waitFor(() -> activity.getString(R.string.d6).contentEquals(home.mBtnStart.getText()));
            assertEquals(View.VISIBLE, home.mTvScanTip.getVisibility());
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        }
        assertEquals("扫描进度：100.0%", home.mTvScanTip.getText().toString());
        assertEquals(activity.getString(R.string.d4), home.mBtnStart.getText().toString());
        // Six ARP rows plus the phone's own entry give the 7 devices in both the dialog text and
        // "sm_ary".
        assertNotNull(AppHost.find(AppHost.dialog(), "扫描到附近有7台无线设备，是否进行摄像头深度排查？（注：免费体验只可排查部分无线设备）"));
        assertEquals(7, EntryptEntityStore.<List<LanDeviceInfo>>get("sm_ary").size());

        AppHost.clickInDialog("免费体验");
        Application app = RuntimeEnvironment.getApplication();
        DeviceScanActivity list = Robolectric.buildActivity(DeviceScanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // 800 ms lets the list's posted work run before refreshLayout is checked to be disabled.
        shadowOf(list.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(list.refreshLayout.isEnabled());
        // Row 1 is this phone; its icon depends on the machine's own address, so it is not checked.
        String[] labels = {"OFFICE-PC", "手机", "手机", "摄像机", "中继器", "通用设备", "可疑设备"};
        // An icon of 0 skips the icon check for that row.
        int[] icons = {R.drawable.s, 0, R.drawable.w, R.drawable.v, R.drawable.y, R.drawable.u, R.drawable.v};
        for (int i = 0; i < labels.length; i++) {
            View row = row(list, i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.ne)).getText().toString());
            if (icons[i] != 0) {
                assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.g1)).getDrawable()).getCreatedFromResId());
            }
            // Rows 0 and 1 hide R.id.kk and every later row shows it. Row 2 is one of the gated
            // rows, and tapping it unpaid opens PayVipActivity.
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.kk).getVisibility());
        }

        row(list, 2).performClick();
        assertEquals(PayVipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        row(list, 0).performClick();
        AppHost.idle();
        String info = ((TextView) AppHost.dialog().findViewById(android.R.id.message)).getText().toString();
        // Row 0's info must begin with the name from the port-137 reply as its type, followed by
        // the vendor resolved from its MAC.
        assertTrue(info, info.startsWith("设备类型：OFFICE-PC\n厂商名称：Intel Corporate\n"));
        AppHost.clickInDialog("分享");
        // Sharing starts a chooser. The intent it wraps under EXTRA_INTENT must carry the same
        // info text.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(info, share.getStringExtra(Intent.EXTRA_TEXT));

        PayUtils.setPaid(true);
        // Once paid, a gated row opens its info dialog instead of PayVipActivity. The MAC in that
        // dialog is in upper case.
        row(list, 3).performClick();
        AppHost.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(AppHost.find(AppHost.dialog(), "设备类型：摄像机\n厂商名称：Hangzhou Hikvision Digital Technology Co.,Ltd.\n网络地址：0.0.0.0\nMAC地址：44:19:B6:0A:0B:03\n"));
    }

    @Test
    public void scannerPutsOwnEntrySecondOrFirstAndRoundsProgress() throws Exception {
        List<Float> progress = new ArrayList<>();
        List<List<LanDeviceInfo>> results = new ArrayList<>();
        WifiDeviceScanner.ScanListener listener = new WifiDeviceScanner.ScanListener() {
            public void onScanStart() {
            }

            public void onDeviceScanned(LanDeviceInfo device, float value) {
                progress.add(value);
            }

            public void onScanFinished(ArrayList<LanDeviceInfo> devices) {
                results.add(devices);
            }
        };
        arpRows(APPLE, HIKVISION, TP_LINK);
        WifiDeviceScanner.getInstance().start(listener);
        waitFor(() -> results.size() == 1);
        arpRows(ESPRESSIF);
        WifiDeviceScanner.getInstance().start(listener);
        waitFor(() -> results.size() == 2);

        // Three rows report 1/3, 2/3 and 3/3, rounded to two places: 33.33, 66.67 and 100. The
        // one-row second run adds one more 100.
        assertEquals(Arrays.asList(33.33f, 66.67f, 100f, 100f), progress);
        String own = LanDeviceInfo.getCurLanDeviceInfo(RuntimeEnvironment.getApplication()).getDeviceMAC();
        // In the three-row run the own entry comes second, after the first ARP row. In the one-row
        // run it comes first.
        assertEquals(Arrays.asList("00:17:F2:0A:0B:02", own, "44:19:B6:0A:0B:03", "14:CC:20:0A:0B:04"), macs(results.get(0)));
        assertEquals(Arrays.asList(own, "18:FE:34:0A:0B:05"), macs(results.get(1)));
        assertEquals("手机", results.get(1).get(0).getDeviceName());
        assertEquals("可疑设备", results.get(1).get(1).getDeviceName());
        assertEquals("Espressif Inc.", results.get(1).get(1).getManufacture());
        // A device and its copy are one entry in a hash set.
        assertEquals(1, new HashSet<>(Arrays.asList(results.get(1).get(1), new LanDeviceInfo(results.get(1).get(1)))).size());
    }

    @Test
    public void withoutWifiPromptsAndSecondTapStopsAndEmptyScanGivesAllClear() throws Exception {
        MainActivity activity = AppHost.start();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        home.mBtnStart.performClick();
        AppHost.idle();
        // With no active Wi-Fi network, the tap must show "请先连接WiFi" instead of scanning.
        assertNotNull(AppHost.find(AppHost.dialog(), "请先连接WiFi"));
        AppHost.clickInDialog("取消");

        connectWifi();
        arpRows(APPLE);
        home.mBtnStart.performClick();
        waitFor(() -> activity.getString(R.string.d6).contentEquals(home.mBtnStart.getText()));
        // A second tap while running must stop the scan at once, putting back the d4 label and
        // hiding the tip.
        home.mBtnStart.performClick();
        assertEquals(activity.getString(R.string.d4), home.mBtnStart.getText().toString());
        assertEquals(View.INVISIBLE, home.mTvScanTip.getVisibility());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // A second of real time passes, and the latest dialog must still be the same one, so the
        // stopped scan posts no finishing dialog.
        Thread.sleep(1000);
        AppHost.idle();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertFalse(WifiDeviceScanner.getInstance().isRunning());

        // An empty row file must give the "完成检测" dialog and leave "sm_ary" null.
        arpRows();
        home.mBtnStart.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertNotNull(AppHost.find(AppHost.dialog(), "完成检测"));
        assertNull(EntryptEntityStore.get("sm_ary"));
    }

    /** Rows in the stand-in command's file, one per MAC, all at 0.0.0.0. */
    private static void arpRows(String... macs) throws Exception {
        StringBuilder rows = new StringBuilder();
        for (String mac : macs) {
            rows.append("0.0.0.0 dev eth0 lladdr ").append(mac).append(" REACHABLE\n");
        }
        // Files.write replaces any earlier content, so each call sets the whole table for the next
        // scan.
        Files.write(Paths.get(System.getenv("ARP_ROWS")), rows.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void connectWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected network of TYPE_WIFI, which the home button requires before it
        // scans.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Answers the first node-status query with a one-name table (name at offset 57). */
    private static void answerFirstQuery(DatagramSocket socket) {
        try {
            DatagramPacket query = new DatagramPacket(new byte[64], 64);
            socket.receive(query);
            byte[] reply = new byte[75];
            // Byte 56 holds the name count, 1. The 15-byte space-padded name fills bytes 57 to 71,
            // and the remaining bytes up to 75 stay zero.
            reply[56] = 1;
            System.arraycopy("OFFICE-PC      ".getBytes(StandardCharsets.US_ASCII), 0, reply, 57, 15);
            socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
        } catch (Exception closed) {
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 polls 20 ms apart, about 10 s in all, idling the main looper between them so
        // the app's posted callbacks run. The final assert fails on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View row(DeviceScanActivity list, int position) {
        // A row that was never laid out has no holder, so this throws for it.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> macs(List<LanDeviceInfo> devices) {
        List<String> result = new ArrayList<>();
        for (LanDeviceInfo device : devices) {
            result.add(device.getDeviceMAC());
        }
        return result;
    }
}
