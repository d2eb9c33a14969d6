package com.pelnevan.camerascaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anbetter.danmuku.DanMuView;
import com.pelnevan.camerascaner.view.fragment.HomeFragment;
import com.renledex.android.fing.InputDialog;
import com.xmb.mta.util.XMBApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

/** The comment overlay on the home screen and the input its items open. */
@RunWith(RobolectricTestRunner.class)
public class DanmuTest {

    private HomeFragment home;

    @Test
    public void tappedCommentOpensInputThatSendsForReview() throws InterruptedException {
        XMBApi.SENT.clear();
        TextView comment = (TextView) commentsShown(1).getChildAt(0);
        assertEquals("还真找到有", comment.getText().toString());

        InputDialog input = open(comment);
        input.positiveButton.performClick();
        settle();
        assertTrue(ShadowToast.showedCustomToast("请输入弹幕内容!", android.R.id.message));
        assertTrue(input.isShowing());
        input.inputEdit.setText("床头有红点");
        input.positiveButton.performClick();
        settle();
        assertFalse(input.isShowing());
        assertArrayEquals(new String[]{"danmu", "", null, "【弹幕-审核中】床头有红点"}, XMBApi.SENT.get(0));

        input = open(comment);
        input.negativeButton.performClick();
        settle();
        assertFalse(input.isShowing());
        assertEquals(1, XMBApi.SENT.size());
    }

    @Test
    public void danmuSettingReplacesBuiltInTextsThatRepeatInOrder() throws IOException, InterruptedException {
        try (FileWriter settings = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "adswitch.properties"))) {
            settings.write("danmu=甲##乙");
        }
        DanMuView shown = commentsShown(3);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? "乙" : "甲", ((TextView) shown.getChildAt(i)).getText().toString());
        }
        // The overlay thread ends with the home screen.
        home.getFragmentManager().beginTransaction().remove(home).commitNow();
        home.danmuThread.join(3000);
        assertFalse(home.danmuThread.isAlive());
    }

    /** Starts the app and waits for the overlay thread's first items. */
    private DanMuView commentsShown(int count) throws InterruptedException {
        // Frames only as the clock moves (see settle): else an idle runs an item's whole 8-second
        // crossing, which removes it.
        ShadowChoreographer.setPaused(true);
        home = (HomeFragment) AppHost.start().getSupportFragmentManager().findFragmentByTag("tab0");
        // The clock keeps pace with the thread's real pauses, so no item ends its crossing meanwhile.
        for (int waited = 0; home.danmuView.getChildCount() < count && waited < 3000 * count; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return home.danmuView;
    }

    private InputDialog open(TextView comment) {
        comment.performClick();
        settle();
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.find(input.getWindow().getDecorView(), "发送弹幕"));
        assertEquals(View.VISIBLE, input.inputEdit.getVisibility());
        return input;
    }

    /** Runs what is due and a few frames (a new window's first layout holds back messages). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
