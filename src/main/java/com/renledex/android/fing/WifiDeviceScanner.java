/*
 * Finds devices on the current Wi-Fi subnet and reports them to a listener. start runs one
 * background job that sends a NetBIOS query to each other address sharing the first three parts of
 * the local IP. It then reads IP–MAC pairs from the output of a shell command and, for each pair,
 * asks NetBIOS for a name and a MAC vendor table for a manufacturer. The volatile running flag is
 * set by start and cleared by stop. It is checked before each device and before posting each
 * listener callback, and the callbacks run on the UI thread.
 */
package com.renledex.android.fing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.pelnevan.camerascaner.device.LanDeviceInfo;
import com.pelnevan.camerascaner.device.NetBios;
import com.nil.crash.utils.CrashApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiDeviceScanner {

    //region Object Lifecycle

    public static WifiDeviceScanner getInstance() {
        // Lazily creates one shared scanner on first call; later calls return that same object.
        if (sInstance == null) {
            sInstance = new WifiDeviceScanner();
        }
        return sInstance;
    }

    /**
     * The context stored here is used for the Wi-Fi IP lookup and for building the entry that
     * describes this phone.
     */
    public WifiDeviceScanner() {
        context = AppContextProvider.getContext();
    }

    //endregion

    //region Start and Stop

    public void start(final ScanListener listener) {
        // Set before the job is queued, so an isRunning check made right after start already sees
        // true.
        running = true;

        CrashApp.executeAsync(new Runnable() {
            @Override
            public void run() {
                // Each callback is posted to the UI thread only while running is still true, so
                // after stop no further callbacks are posted.
                if (listener != null && isRunning()) {
                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onScanStart();
                        }
                    });
                }

                /**
                 *  step1: send query packets
                 */
                sendQueryPackets();


                /**
                 * step2: ip -> mac
                 */
                List<LanDeviceInfo> ipMacList = getArpDevices();


                /**
                 * step3: get netBios name
                 */
                final ArrayList<LanDeviceInfo> scannedDevices = new ArrayList<>();
                int deviceCount = ipMacList.size();
                // running is checked on every iteration, so stop ends the loop after the device in
                // progress and the list so far still reaches the sort step.
                for (int i = 0; i < deviceCount && isRunning(); i++) {
                    final LanDeviceInfo lanDeviceInfo = ipMacList.get(i);
                    // Every device starts with this default name, which a non-empty NetBIOS reply
                    // replaces.
                    lanDeviceInfo.setDeviceName("可疑设备");
                    String ip = lanDeviceInfo.getDeviceIP();
                    // A new NetBios is built per device IP, so each name lookup runs one after
                    // another on the background thread.
                    NetBios netBios = new NetBios(ip);
                    String netBiosName = netBios.getNetBiosName();
                    if (!TextUtils.isEmpty(netBiosName)) {
                        lanDeviceInfo.setDeviceName(netBiosName);
                    }

                    // The manufacturer is left unset when the vendor table returns null or empty
                    // for this MAC.
                    String vendor = MacVendorDb.getInstance().lookup(lanDeviceInfo.getDeviceMAC());
                    if (!TextUtils.isEmpty(vendor)) {
                        lanDeviceInfo.setManufacture(vendor);
                    }

                    Log.d(LOG_TAG, "the device is in wifi : " + lanDeviceInfo.toString());
                    scannedDevices.add(lanDeviceInfo);
                    // Progress counts finished devices. With 3 devices, i = 0 gives 33.333332,
                    // which roundTwoDecimals turns into 33.33, and the last device always gives
                    // 100.
                    final float progress = (i + 1) * 100.0F / deviceCount;
                    if (listener != null && isRunning()) {
                        CrashApp.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDeviceScanned(lanDeviceInfo, roundTwoDecimals(progress));
                            }
                        });

                    }
                }
                ipMacList.clear();
                // Ordering comes from LanDeviceInfo's own compareTo.
                Collections.sort(scannedDevices);
                if (scannedDevices.size() > 0) {
                    // add current device
                    LanDeviceInfo curDevice = LanDeviceInfo.getCurLanDeviceInfo(getContext());
                    // This phone goes at index 1 when at least two devices were found, otherwise
                    // at index 0. For [A, B] the list becomes [A, me, B], and for [A] it becomes
                    // [me, A]. With no devices found, this phone is not added.
                    scannedDevices.add(scannedDevices.size() > 1 ? 1 : 0, curDevice);
                }

                if (listener != null && isRunning()) {
                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onScanFinished(scannedDevices);
                        }
                    });

                }
            }
        });
    }

    /**
     * Only clears the flag; the background job notices it at its next check and does not stop
     * mid-lookup.
     */
    public void stop() {
        running = false;
    }

    //endregion

    //region Rescan

    public void rescanLater() {
        // Sends the query round twice, one second apart, giving hosts that missed the first round
        // another chance.
        CrashApp.runInBackground(new Runnable() {
            @Override
            public void run() {
                sendQueryPackets();
                SystemClock.sleep(1000);
                sendQueryPackets();
            }
        });
    }


    public void rescanNow() {
        CrashApp.runInBackground(new Runnable() {
            @Override
            public void run() {
                sendQueryPackets();
            }
        });
    }

    //endregion

    //region candidate Ips

    public final ArrayList<String> getCandidateIps() {
        return buildCandidateIps(false);
    }

    public final ArrayList<String> buildCandidateIps(boolean includeMine) {
        ArrayList<String> result = new ArrayList<>();
        String ip = NetworkInfoUtils.getLocalIp();
        String wifiIpAddress = NetworkInfoUtils.getWifiIp(context);
        if(StringUtils.isNotEmpty(ip) && StringUtils.isNotEmpty(wifiIpAddress)){//获取到了
            String prefix = ip.substring(0, ip.lastIndexOf(".") + 1);
            for(int i = 1 ; i < 255 ; i++){
                result.add(prefix + i);
            }
        }

        // remove drops only an exact string match, so an address that is not in the built range
        // changes nothing.
        if(!includeMine) {
            result.remove(ip);

            result.remove(wifiIpAddress);
        }
        return result;
    }

    //endregion

    //region NetBios

    public final void sendQueryPacket() {
        // When the toggle is off, no packets are sent, and a later ARP read sees only entries the
        // system already had.
        if(!FeatureToggle.isEnabled()){
            return;
        }
        try {
            DebugLog.d(LOG_TAG,"sendQueryPacket is begin...");
            // Candidates come from getCandidateIps, so this phone's own addresses are never
            // queried.
            ArrayList<String> candidateIps = getCandidateIps();

            // One NetBios object is reused for every candidate; an exception skips the remaining
            // sends, and close() still runs.
            NetBios netBios = new NetBios();
            try {
                for (String candidateIp : candidateIps) {
                    netBios.setIp(candidateIp);
                    netBios.sendData();
                }
            } finally {
                netBios.close();
            }
            DebugLog.d(LOG_TAG,"sendQueryPacket is end...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region ARP

    public final ArrayList<LanDeviceInfo> readArpTable() {
        ArrayList<LanDeviceInfo> result = new ArrayList<>();
        try {
            String command = StringDecoder.decode("cMF4Nh08MtzVozh1y1zdqC1TIGWiw%3D%3D");
            // The command text is decoded at runtime, and its output is parsed below as
            // whitespace-separated columns.
            Process process = Runtime.getRuntime().exec(command);
            process.waitFor();
            // A non-zero exit code skips parsing, so the method returns an empty list. Any
            // exception returns the pairs collected up to that point.
            if (process.exitValue() == 0) {
                BufferedReader buffer = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));

                String line = null;
                while ((line = buffer.readLine()) != null) {
                    String[] tokens = line.split("\\s+");
                    // Rows need at least five columns: column 0 is the IP and column 4 the MAC, so
                    // shorter rows, including a header row, are skipped.
                    if(tokens.length > 4){
                        String ip = tokens[0];
                        InetAddress inetAddress = InetAddress.getByName(ip);
                        //如果这个ip是链路本地地址（169.254.x.x）或loopback地址（也即localhost），则进行跳过
                        if (inetAddress.isLinkLocalAddress() || inetAddress.isLoopbackAddress()) {
                            continue;
                        }
                        String macAddress = tokens[4];
                        // An all-zero MAC marks a row without a resolved hardware address, so no
                        // device is created for it.
                        if (!"00:00:00:00:00:00".equals(macAddress)) {
                            LanDeviceInfo deviceInfo = new LanDeviceInfo(ip, macAddress.toUpperCase());
                            result.add(deviceInfo);
                            Log.d(LOG_TAG, "ip_mac = " + deviceInfo.toString());
                        }
                    }
                }
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs whatever the exit code was, after the output has been read.
            try {
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //endregion

    //region Utils

    public static float roundTwoDecimals(float f) {
        return roundFloat(f, 2);
    }

    public static float roundFloat(float f, int decimals) {
        // new BigDecimal(float) takes the exact binary value, and HALF_UP then rounds it to the
        // given number of decimals, for example 33.333332 becomes 33.33.
        return new BigDecimal(f).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public Context getContext(){
       return context;
    }

    public static String getTag(){
        return LOG_TAG;
    }

    private ArrayList<LanDeviceInfo> getArpDevices(){
       return readArpTable();
    }

    private void sendQueryPackets() {
        sendQueryPacket();
    }

    public boolean isRunning(){
        return running;
    }
    //endregion

    //region ScanListener

    public interface ScanListener {
        void onScanStart();

        void onDeviceScanned(LanDeviceInfo lanDeviceInfo, float progress);

        void onScanFinished(ArrayList<LanDeviceInfo> scannedDevices);
    }

    //endregion

    //region Field
    public static final String LOG_TAG = "\u6533\u6cb0\u720d\u51b8\u923e\u9967\u794f\u51b0\u6da5\u7b86\u893a\u84b2\u92ee\u77c9\u79ac";
    /**
     * The singleton keeps the application context for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    public static WifiDeviceScanner sInstance = null;

    public Context context;
    /**
     * volatile because stop may run on the UI thread while the background job reads the flag.
     */
    public volatile boolean running = false;
    //endregion
}
