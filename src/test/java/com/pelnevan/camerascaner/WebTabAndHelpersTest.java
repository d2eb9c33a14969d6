/*
 * Checks the find tab's WebView, a standalone FindFragment, and three helpers from the fing
 * package. The tab must load WebUrls.DEFAULT_URL, which has to name a real asset. A FindFragment
 * given a "url" argument loads that URL and passes its resume, pause and destroy on to its
 * WebView. WeChatHelper is configured from a settings file read by AdSwitchUtils, and the SQL date
 * converters and the R.layout.ak cell are checked against exact values.
 */
package com.pelnevan.camerascaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nil.vvv.utils.AdSwitchUtils;
import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.pelnevan.camerascaner.view.fragment.FindFragment;
import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.SqlDateAdapters;
import com.renledex.android.fing.WeChatHelper;
import com.renledex.android.fing.WebUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WebTabAndHelpersTest {

    @Test
    public void theWebTabShowsTheShippedPageOrTheGivenUrlAndFollowsItsFragment() throws IOException {
        MainActivity activity = AppHost.start();
        activity.findViewById(R.id.tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView tab = webViewOf(activity.fragments[4]);
        assertTrue(tab.isShown());
        assertEquals(WebUrls.DEFAULT_URL, shadowOf(tab).getLastLoadedUrl());
        activity.getAssets().open(WebUrls.DEFAULT_URL.substring("file:///android_asset/".length())).close();

        Bundle arguments = new Bundle();
        arguments.putString("url", "about:blank");
        FindFragment page = new FindFragment();
        page.setArguments(arguments);
        // commitNow runs the add at once, so the fragment's view and the WebView's resume exist
        // before the next lines.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, page).commitNow();
        WebView web = webViewOf(page);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasOnResumeCalled());
        // Removing the fragment must pause and destroy its WebView.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void weChatNeedsBothSettingsLongerThanFiveAndKeepsOneApiAndTheTradeNumber() throws IOException {
        // Line one has appid "wx1234" (6 characters) but key "abcde" (5). Line two has appid 5 and
        // key 6. Only line three, with both at 6, passes, so each value must be longer than five.
        assertFalse(configuredWith("weixin_appid=wx1234\nweixinpay_sys_key=abcde\n"));
        assertFalse(configuredWith("weixin_appid=wx123\nweixinpay_sys_key=abcdef\n"));
        assertTrue(configuredWith("weixin_appid=wx1234\nweixinpay_sys_key=abcdef\n"));

        assertNotNull(WeChatHelper.getApi());
        // Once created, the same instance comes back on each call.
        assertSame(WeChatHelper.getApi(), WeChatHelper.getApi());
        // Expected to be false in this test environment, even when configured.
        assertFalse(WeChatHelper.isPaySupported());

        WeChatHelper.setTradeNo("order-1");
        // A null trade number leaves the earlier "order-1" in place.
        WeChatHelper.setTradeNo(null);
        assertEquals("order-1", WeChatHelper.getTradeNo());
    }

    @Test
    public void sqlDatesKeepTheMillisAndTheImageCellIsSquare() {
        // The 123 ms fraction checks that both conversions keep milliseconds, not just whole
        // seconds.
        Date date = new Date(1700000000123L);
        Date sqlDate = SqlDateAdapters.SqlDateConverter.convert(date);
        Date timestamp = SqlDateAdapters.SqlTimestampConverter.convert(date);
        assertTrue(sqlDate instanceof java.sql.Date);
        assertTrue(timestamp instanceof Timestamp);
        assertEquals(date.getTime(), sqlDate.getTime());
        assertEquals(date.getTime(), timestamp.getTime());

        View cell = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ak, null);
        // Exactly 120 px wide with unbounded height. A measured height of 120 means the cell sizes
        // itself square.
        cell.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(120, cell.getMeasuredHeight());
    }

    /** Writes the settings file as if downloaded, reads it in and asks WeChatHelper. */
    private static boolean configuredWith(String settings) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "adswitch.properties"))) {
            writer.write(settings);
        }
        // Called only to load the file just written; the returned instance is not used.
        AdSwitchUtils.getInstance(context);
        return WeChatHelper.isWeixinConfigured();
    }

    private static WebView webViewOf(Fragment fragment) {
        // The WebView is child 0 of the R.id.ea container in the fragment's view.
        return (WebView) ((ViewGroup) fragment.getView().findViewById(R.id.ea)).getChildAt(0);
    }
}
