/*
 * Reads this device's network identity in three ways. It scans interfaces for a private IPv4
 * address, asks WifiManager for the Wi-Fi and gateway addresses, and reads wlan0's hardware
 * address, falling back to the Wi-Fi info. Integer addresses are turned into dotted text by
 * formatIp. Device kinds come from case-insensitive substring matches of a vendor name against
 * four keyword lists. One name can match several lists, so the order of the checks is left to
 * callers.
 */
package com.renledex.android.fing;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Addresses of this device, and the vendor-name keywords that sort scanned devices into kinds.
 */
public class NetworkInfoUtils {

    /**
     * The keywords are lower case because matches lower-cases the vendor name before searching; an
     * upper-case keyword here would never match.
     */
    private static final String[] PHONES = {"apple", "samsung", "huawei", "xiaomi", "oppo", "vivo", "oneplus", "meizu", "honor"};
    private static final String[] CAMERAS = {"hikvision", "dahua", "ezviz", "xiongmai", "uniview", "axis", "foscam", "reolink", "imou"};
    private static final String[] REPEATERS = {"tp-link", "tenda", "mercury", "netgear", "asus", "linksys", "d-link", "fast"};
    private static final String[] GENERAL = {"intel", "realtek", "espressif", "murata", "azurewave", "raspberry", "amazon", "google", "sony"};

    /**
     * The first site-local IPv4 address of any interface, wlan0's when it has one; null when none.
     */
    public static String getLocalIp() {
        // Holds the first qualifying address from another interface, returned only when wlan0 has
        // none.
        String found = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Keeps only private-range IPv4 addresses (10/8, 172.16/12, 192.168/16) that
                    // are not loopback; IPv6 and public addresses are skipped.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress() && address.isSiteLocalAddress()) {
                        // A wlan0 address is returned at once, even if another interface qualified
                        // earlier.
                        if ("wlan0".equals(ni.getName())) {
                            return address.getHostAddress();
                        }
                        if (found == null) {
                            found = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and whatever was found so far, possibly null, is returned.
            e.printStackTrace();
        }
        return found;
    }

    /**
     * The Wi-Fi connection's IPv4 address; null when not connected.
     */
    public static String getWifiIp(Context context) {
        return formatIp(wifi(context).getConnectionInfo().getIpAddress());
    }

    /**
     * The DHCP gateway of the Wi-Fi network; null when unknown.
     */
    public static String getGatewayIp(Context context) {
        DhcpInfo dhcp = wifi(context).getDhcpInfo();
        // getDhcpInfo can return null, and a gateway of 0 also gives null through formatIp.
        return dhcp == null ? null : formatIp(dhcp.gateway);
    }

    /**
     * wlan0's hardware address as AA:BB:CC:DD:EE:FF, else the Wi-Fi info's; null when unknown
     * (the system's 02:00:00:00:00:00 stands for unknown).
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // With no wlan0, or no hardware address, the code falls through to the Wi-Fi info.
            byte[] hw = ni == null ? null : ni.getHardwareAddress();
            if (hw != null && hw.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : hw) {
                    // Each byte is written as two upper-case hex digits, with a colon before all
                    // but the first. A negative byte such as -72 prints as B8, because %X formats
                    // a Byte by its unsigned value.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WifiInfo info = wifi(context).getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return "02:00:00:00:00:00".equals(mac) ? null : mac;
    }

    public static boolean isPhone(String manufacture) {
        return matches(manufacture, PHONES);
    }

    public static boolean isCamera(String manufacture) {
        return matches(manufacture, CAMERAS);
    }

    public static boolean isRepeater(String manufacture) {
        return matches(manufacture, REPEATERS);
    }

    public static boolean isGeneral(String manufacture) {
        return matches(manufacture, GENERAL);
    }

    private static boolean matches(String manufacture, String[] keywords) {
        if (manufacture == null) {
            return false;
        }
        // Locale.US keeps lower-casing stable under locales such as Turkish, where "I" would not
        // become "i".
        String name = manufacture.toLowerCase(Locale.US);
        for (String keyword : keywords) {
            if (name.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The system keeps IPv4 addresses as an int with the first octet in the low byte. */
    private static String formatIp(int ip) {
        // An address of 0 means there is none, as when Wi-Fi is not connected.
        if (ip == 0) {
            return null;
        }
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >>> 24);
    }
}
