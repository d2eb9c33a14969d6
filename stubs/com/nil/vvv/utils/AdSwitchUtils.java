// Stand-in for the maker's online settings (not served): values come from adswitch.properties on
// the class path, overridden by <files dir>/adswitch.properties (the settings as downloaded).
package com.nil.vvv.utils;

import android.content.Context;
import android.util.Log;

import com.renledex.android.fing.AppContextProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AdSwitchUtils {
    /** Settings read as fields; each holds the value of the setting of the same name. */
    public enum Vs {
        weixin_appid, weixinpay_sys_key;

        public String value;

        static {
            getInstance(AppContextProvider.getContext());
        }
    }

    private final Properties settings = new Properties();

    /** Reads the settings afresh, so a file written since the last call is seen. */
    public static AdSwitchUtils getInstance(Context context) {
        AdSwitchUtils utils = new AdSwitchUtils();
        utils.load(AdSwitchUtils.class.getResourceAsStream("/adswitch.properties"));
        File online = new File(context.getFilesDir(), "adswitch.properties");
        try {
            if (online.exists()) {
                utils.load(new FileInputStream(online));
            }
        } catch (IOException e) {
            Log.w("AdSwitchUtils", "cannot read " + online, e);
        }
        for (Vs vs : Vs.values()) {
            vs.value = utils.getValue(vs.name());
        }
        return utils;
    }

    private void load(InputStream in) {
        try (InputStream stream = in) {
            settings.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("AdSwitchUtils", "cannot read settings", e);
        }
    }

    /** The setting's value; null when unknown, "" when shipped empty. */
    public String getValue(String key) {
        return settings.getProperty(key);
    }

    public String getConfig(String key) {
        return settings.getProperty(key);
    }
}
