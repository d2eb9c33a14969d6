/*
 * Each test opens the file tab through start(), which grants storage reads and writes first.
 * layOut then writes 1536-byte files under tencent/, making each tile's first path its newest.
 * openTile clicks a tile and builds the list screen from the intent that click started, and load
 * waits until that screen's background load has posted. Assertions compare the texts strings
 * gathers in layout order with what rows predicts from the files' own times and sizes.
 */
package com.pelnevan.camerascaner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.pelnevan.camerascaner.AppHost.clickInDialog;
import static com.pelnevan.camerascaner.AppHost.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnevan.camerascaner.view.activity.LocalVideoImgActivity;
import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.pelnevan.camerascanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The 文件 tab: storage figures and the tiles' lists of files laid out in the WeChat and QQ folders. */
@RunWith(RobolectricTestRunner.class)
public class FileCategoriesTest {

    /** The tiles in layout order, each with its files under tencent/, newest first. */
    private static final String[][] TILES = {
            {"微信图片", "MicroMsg/WeiXin/w1.jpg", "MicroMsg/WeiXin/2024/w2.PNG"},
            {"微信视频", "MicroMsg/WeiXin/w3.mp4", "MicroMsg/WeiXin/w4.3gp"},
            {"微信音频", "MicroMsg/acc1/voice2/v1.amr", "MicroMsg/acc2/voice2/ab/v2.slk"},
            {"微信文档", "MicroMsg/Download/d1.pdf", "MicroMsg/Download/d2.txt"},
            {"朋友圈", "MicroMsg/sns/s1.mp4", "MicroMsg/sns/s2.jpg"},
            {"聊天记录", "MicroMsg/acc1/image2/c1.webp", "MicroMsg/acc1/video/c2.mp4"},
            {"QQ图片", "QQfile_recv/q1.jpg", "QQ_Images/q2.gif"},
            {"QQ视频", "QQfile_recv/q3.mp4", "QQfile_recv/x/q4.avi"},
            {"QQ音频", "QQfile_recv/q5.mp3", "MobileQQ/u1/ptt/q6.amr"},
            {"QQ文档", "QQfile_recv/q7.docx", "QQfile_recv/q8.xls"},
            {"聊天记录", "MobileQQ/chatpic/q9.jpg", "MobileQQ/shortvideo/q10.mp4"},
            {"其他", "QQfile_recv/q11.apk", "QQfile_recv/q12"}};
    /**
     * Both layOut and rows build their paths under this directory, so they agree on each file.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void eachTileListsItsCategoryNewestFirst() throws Exception {
        MainActivity activity = start();
        for (String[] tile : TILES) {
            layOut(tile[1], tile[2]);
        }
        // Decoys: an apk among WeChat downloads and an amr among moments. Each tile must show
        // exactly its two files, so neither may appear in 微信文档, 其他, 朋友圈 or 微信音频.
        layOut("MicroMsg/Download/d3.apk", "MicroMsg/sns/s3.amr");
        // Texts in layout order: index 0 is the total, 1 the available space, then the twelve
        // tiles in the order of TILES.
        List<TextView> shown = AppHost.texts(activity.findViewById(R.id.main_content));
        // Matches both forms a size takes: whole bytes such as 512 B, or two decimals and a unit
        // such as 32.00 GB.
        String size = "(\\d+ B|\\d+\\.\\d\\d [KMGT]B)";
        assertTrue(shown.get(0).getText().toString().matches("总共：" + size));
        assertTrue(shown.get(1).getText().toString().matches("可用：" + size));
        int progress = ((ProgressBar) activity.findViewById(R.id.k1)).getProgress();
        // The bar shows usable space as a percent of the total, allowed to be off by 1 for
        // rounding: 30 of 40 GB usable gives 75.
        assertEquals(100.0 * storage.getUsableSpace() / storage.getTotalSpace(), progress, 1);
        for (int i = 0; i < TILES.length; i++) {
            LocalVideoImgActivity list = openTile(activity, shown.get(2 + i));
            assertEquals(TILES[i][0], list.getTitle());
            // Order counts: the expected list puts the first path, made an hour newer, ahead of
            // the second.
            assertEquals(rows(TILES[i][1], TILES[i][2]), strings(list.rv));
            // Documents and other files get the type icon, the rest a thumbnail.
            ImageView icon = list.rv.getChildAt(0).findViewById(R.id.g1);
            // Two booleans are compared, so tiles outside the three titles must not use drawable
            // bs on their first row.
            assertEquals("微信文档 QQ文档 其他".contains(TILES[i][0]), shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.bs);
        }
        // With startType 30 the screen has no files, and 暂无文件 is its only text.
        Intent unknown = new Intent(activity, LocalVideoImgActivity.class).putExtra("startType", 30);
        assertEquals(Arrays.asList("暂无文件"), strings(load(unknown).rv));
    }

    @Test
    public void rowsOpenDeleteAndExportTheirFiles() throws Exception {
        MainActivity activity = start();
        File[] files = layOut(TILES[3][1], TILES[3][2]);
        LocalVideoImgActivity list = openTile(activity, AppHost.find(activity.getWindow().getDecorView(), "微信文档"));
        // Row 0 is d1.pdf, the newest; it opens through a content URI of the app's FileProvider
        // authority, typed by its extension.
        list.rv.getChildAt(0).performClick();
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(activity, "com.pelnevan.camerascanner.utilcode.provider", files[0]), view.getData());
        assertEquals("application/pdf", view.getType());

        // g7 on row 0 asks before deleting; 1536 bytes over 1024 gives 1.50 KB, and the date is
        // the file's modified time to the minute.
        list.rv.getChildAt(0).findViewById(R.id.g7).performClick();
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(files[0].lastModified()));
        assertEquals(Arrays.asList("确定删除", "文件大小：1.50 KB\n创建日期：" + date, "取消", "删除"), strings(AppHost.dialog()));
        clickInDialog("删除");
        assertFalse(files[0].exists());
        assertEquals(rows(TILES[3][2]), strings(list.rv));

        // g8 exports row 0, now d2.txt, into Export under the storage root, named 导出_ plus 13
        // digits and keeping the .txt; the test takes the folder's first entry as that copy.
        list.rv.getChildAt(0).findViewById(R.id.g8).performClick();
        File exported = new File(storage, "Export").listFiles()[0];
        assertTrue(exported.getName().matches("导出_\\d{13}\\.txt"));
        assertArrayEquals(Files.readAllBytes(files[1].toPath()), Files.readAllBytes(exported.toPath()));
        assertTrue(strings(AppHost.dialog()).get(1).endsWith(exported.getPath()));
        clickInDialog("确定");

        // bq clears the whole list after a prompt that counts the files, here 1.
        list.findViewById(R.id.bq).performClick();
        assertEquals("是否清除这1个文件？", strings(AppHost.dialog()).get(1));
        clickInDialog("清除");
        assertFalse(files[1].exists());
        assertEquals(Arrays.asList("暂无文件"), strings(list.rv));
        list.findViewById(R.id.bq).performClick();
        idle(); // ButterKnife takes clicks again
        assertTrue(ShadowToast.showedCustomToast("已经清空", android.R.id.message));
    }

    @Test
    public void aReloadChangesTheListOnlyOnTheUiThread() throws Exception {
        MainActivity activity = start();
        layOut(TILES[0][1]);
        LocalVideoImgActivity list = openTile(activity, AppHost.find(activity.getWindow().getDecorView(), "微信图片"));
        // w1.jpg is rewritten with the same hour-old time and w2.PNG is added an hour older, so
        // the reload should yield two rows.
        layOut(TILES[0][1], TILES[0][2]);
        list.loadFiles();
        // Every live thread whose class is declared inside LocalVideoImgActivity is taken for a
        // load and awaited, so the background work has finished before the check.
        for (Thread load : Thread.getAllStackTraces().keySet()) {
            if (load.getClass().getEnclosingClass() == LocalVideoImgActivity.class) {
                load.join();
            }
        }
        // The load has posted its result; until the UI thread takes it, the list the rows show stays.
        assertEquals(1, list.adapter.getData().size());
        // Running the main looper delivers the posted result, and both rows appear, newest first.
        idle();
        assertEquals(rows(TILES[0][1], TILES[0][2]), strings(list.rv));
    }

    private static MainActivity start() {
        MainActivity activity = AppHost.start();
        // Granted before the tab is opened, so whatever the tab reads on opening runs with storage
        // access.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tab_file).performClick();
        idle();
        return activity;
    }

    /** Files of 1536 bytes, each an hour older than the one before: the first made is the newest. */
    private File[] layOut(String... paths) throws Exception {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(storage, "tencent/" + paths[i]);
            files[i].getParentFile().mkdirs();
            Files.write(files[i].toPath(), new byte[1536]);
            // 3600000 ms is an hour: index 0 gets now minus 1 h and index 1 now minus 2 h, so
            // earlier arguments are newer.
            files[i].setLastModified(System.currentTimeMillis() - 3600000L * (i + 1));
        }
        return files;
    }

    /** What the rows of these files show: name, date, size and the three buttons. */
    private List<String> rows(String... paths) {
        List<String> rows = new ArrayList<>();
        for (String path : paths) {
            File file = new File(storage, "tencent/" + path);
            // Reads each file's time back, so it must run after layOut; a row shows the date to
            // the day and 1.50 KB (1536 / 1024).
            String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(file.lastModified()));
            rows.addAll(Arrays.asList(file.getName(), date, "1.50 KB", "删除", "导出", "打开"));
        }
        return rows;
    }

    private static LocalVideoImgActivity openTile(MainActivity activity, TextView tile) throws Exception {
        tile.performClick();
        // The started intent is read back from the application's shadow, and load builds it into a
        // real screen.
        return load(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    /** The list screen once its background load has posted the files. */
    private static LocalVideoImgActivity load(Intent intent) throws Exception {
        LocalVideoImgActivity list = Robolectric.buildActivity(LocalVideoImgActivity.class, intent).setup().get();
        // Polls at most 500 times, 10 ms apart (about 5 s), while the loading view shows, running
        // the main looper each time so the posted result lands; on timeout it returns the screen
        // as it is.
        for (int i = 0; i < 500 && list.loadView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        return list;
    }

    private static List<String> strings(View root) {
        List<String> strings = new ArrayList<>();
        for (TextView view : AppHost.texts(root)) {
            strings.add(view.getText().toString());
        }
        return strings;
    }
}
