package com.renledex.android.fing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Vendor names by MAC prefix (OUI), read once from assets/oui.txt (lines of six hex digits, a tab, the vendor).
 */
public class MacVendorDb {

    private static MacVendorDb sInstance;

    private final Map<String, String> vendors = new HashMap<>();

    public static synchronized MacVendorDb getInstance() {
        if (sInstance == null) {
            sInstance = new MacVendorDb();
        }
        return sInstance;
    }

    private MacVendorDb() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AppContextProvider.getContext().getAssets().open("oui.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t", 2);
                if (parts.length == 2) {
                    vendors.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The vendor of a MAC such as "b8:27:eb:12:34:56" or "B8-27-EB-…"; null when unknown.
     */
    public String lookup(String mac) {
        if (mac == null) {
            return null;
        }
        String hex = mac.toUpperCase(Locale.US).replace(":", "").replace("-", "");
        return hex.length() < 6 ? null : vendors.get(hex.substring(0, 6));
    }
}
