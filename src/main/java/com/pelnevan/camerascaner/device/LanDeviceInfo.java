/*
 * Serializable record of one device on the local network (name, manufacturer, IP, MAC and a
 * camera-port flag), with a factory that describes the phone itself. Identity, used by equals and
 * hashCode, is the IP and MAC pair alone, so two records that differ only in name or port flag are
 * equal. compareTo orders devices by their IP turned into a number through ipConvert, and
 * getPrintInfo and getBriefInfo build display and filtering text.
 */
package com.pelnevan.camerascaner.device;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;

import com.renledex.android.fing.NetworkInfoUtils;
import com.renledex.android.fing.StringUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 功能描述：局域网设备信息实体类
 */
@Keep
public class LanDeviceInfo implements Serializable, Comparable<LanDeviceInfo> {
    private static final long serialVersionUID = 1213656835884408330L;
    public static final String DefManufacture = "UNKNOWN";
    public static final String SuspiciousDevice = "可疑设备";
    public static final String DefDeviceName = "可疑设备";
    public static final int sCameraPorts[] = {554};
    private String deviceName;
    private String manufacture;
    private String deviceIP;
    private String deviceMAC;
    private boolean hasCameraPort;

    /**
     * Copies all five fields from other; the strings are immutable, so sharing them is enough.
     */
    public LanDeviceInfo(LanDeviceInfo other) {
        this(other.deviceName, other.manufacture, other.deviceIP, other.deviceMAC, other.hasCameraPort);
    }

    public LanDeviceInfo(String devName, String manufacture, String deviceIP, String deviceMAC, boolean hasCameraPort) {
        this.deviceName = devName;
        this.manufacture = manufacture;
        this.deviceIP = deviceIP;
        this.deviceMAC = deviceMAC;
        this.hasCameraPort = hasCameraPort;
    }

    //构造函数
    public LanDeviceInfo(String deviceIP, String deviceMAC) {

        // This constructor leaves deviceName and manufacture null and hasCameraPort false.
        this.deviceIP = deviceIP;
        this.deviceMAC = deviceMAC;

    }

    public LanDeviceInfo() {

    }

    //获取当前手机信息
    public static LanDeviceInfo getCurLanDeviceInfo(Context context) {
        String deviceIP = NetworkInfoUtils.getLocalIp();
        String deviceMAC = NetworkInfoUtils.getMacAddress(context);
        LanDeviceInfo lanDeviceInfo = new LanDeviceInfo(deviceIP, deviceMAC);
        lanDeviceInfo.setManufacture(Build.MANUFACTURER + " " + Build.MODEL);
        lanDeviceInfo.setDeviceName("手机");
        // When no MAC is available a text label is stored in its place; the second call overwrites
        // the first, so the stored value is "Android " followed by the release version.
        if (StringUtils.isEmpty(deviceMAC)) {
            lanDeviceInfo.setDeviceMAC("MY MOBILE PHONE");
            lanDeviceInfo.setDeviceMAC("Android " + android.os.Build.VERSION.RELEASE);
        }
        return lanDeviceInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LanDeviceInfo that = (LanDeviceInfo) o;

        if (!Objects.equals(deviceIP, that.deviceIP)) return false;
        return Objects.equals(deviceMAC, that.deviceMAC);

    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceIP, deviceMAC);
    }

    //简要设备信息，用于过滤处理
    public String getBriefInfo() {
        StringBuffer result = new StringBuffer();
        result.append(deviceIP + "-" + deviceMAC + "\n");
        return result.toString();
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getManufacture() {
        return manufacture;
    }

    public String getPrintInfo() {
        StringBuffer result = new StringBuffer();
        result.append("设备类型" + "：" + deviceName + "\n");
        // An empty manufacturer prints as UNKNOWN; the other fields print as they are.
        result.append("厂商名称" + "：" + (StringUtils.isEmpty(manufacture) ? DefManufacture : manufacture) + "\n");
        result.append("网络地址" + "：" + deviceIP + "\n");
        result.append("MAC地址" + "：" + deviceMAC + "\n");
        return result.toString();
    }


    //IP地址转数据
    public String ipConvert(String IP)   //IP地址转数据
    {
        String[] IPNum;
        long IPConNum = 0;
        int i;
        String Result = "";
        if (IP.contains(".")) {
            IPNum = IP.split("\\.");
            for (i = 0; i < 4; i++) {
                IPConNum *= 256;
                IPConNum += Integer.parseInt(IPNum[i]);
            }
            Result = "" + IPConNum;

        } else {
            long tempIP = Long.parseLong(IP);
            for (i = 0; i < 4; i++) {
                Result = tempIP % 256 + "." + Result;
                tempIP /= 256;
            }
            Result = Result.substring(0, Result.length() - 1);
            return Result;
        }
        return Result;
    }

    public boolean isHasCameraPort() {
        return hasCameraPort;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHasCameraPort(boolean hasCameraPort) {
        this.hasCameraPort = hasCameraPort;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    //打印函数
    @Override
    public String toString() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("LanDeviceInfo{");
        sbf.append("deviceName='" + deviceName + '\'');
        sbf.append(", manufacture='" + manufacture + '\'');
        sbf.append(", deviceIP='" + deviceIP + '\'');
        sbf.append(", deviceMAC='" + deviceMAC + '\'');
        sbf.append(", hasCameraPort=" + hasCameraPort);
        sbf.append("}");
        return sbf.toString();
    }

    //比较者比被比较者大，返回1，比较者比被比较者小，返回-1，反之0
    @Override
    public int compareTo(LanDeviceInfo o) {
        int sort = 0;
        try {
            long compareIP1 = Long.parseLong(ipConvert(o.getDeviceIP()));
            long compareIP2 = Long.parseLong(ipConvert(this.getDeviceIP()));
            sort = compareIP2 - compareIP1 > 0 ? 1 : compareIP2 - compareIP1 < 0 ? -1 : 0;
            System.out.println(String.format("IP2-IP1：%s-%s=(%d-%d)，sort=%d", o.getDeviceIP(), this.getDeviceIP(), compareIP1, compareIP2, compareIP1 - compareIP2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sort;
    }
}
