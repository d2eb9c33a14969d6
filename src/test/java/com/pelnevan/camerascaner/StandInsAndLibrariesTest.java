/*
 * Covers two MainActivity paths. An UpdateFileExplorerEvent posted on RxBus reloads the
 * FileEncryptFragment whose mode differs from the event's, so a file made on disk shows up in that
 * tab. A storage tile on the file tab shows a guide dialog, asks for the permission only after
 * "启用", and starts LocalVideoImgActivity only when granted. The started list is then taken through
 * its "清除全部" confirmation. Permission requests are answered by hand through answer(), and pending
 * starts are read with startedList().
 */
package com.pelnevan.camerascaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.pelnevan.camerascaner.entity.event.UpdateFileExplorerEvent;
import com.pelnevan.camerascaner.view.activity.LocalVideoImgActivity;
import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.pelnevan.camerascaner.view.delegate.FileExplorerAdapter;
import com.pelnevan.camerascaner.view.fragment.FileEncryptFragment;
import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.FileHelper;
import com.renledex.android.fing.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StandInsAndLibrariesTest {

    @Test
    public void anEventReloadsOnlyTheTabOfTheOtherMode() throws Exception {
        MainActivity activity = AppHost.start();
        FileEncryptFragment decryptTab = (FileEncryptFragment) activity.fragments[3];
        new File(FileHelper.getExternalRoot(), "note.txt").createNewFile();

        // Event mode 2 matches the decrypt tab's own mode 2, so the tab does not reload and still
        // lists nothing. Mode 1 then reloads it, and it finds note.txt as its one entry.
        RxBus.getInstance().post(new UpdateFileExplorerEvent(2));
        assertEquals(0, ((FileExplorerAdapter) decryptTab.mRecyclerView.getAdapter()).getData().size());
        RxBus.getInstance().post(new UpdateFileExplorerEvent(1));
        assertEquals(1, ((FileExplorerAdapter) decryptTab.mRecyclerView.getAdapter()).getData().size());
    }

    @Test
    public void aStorageTileAsksFirstAndOpensItsListOnlyWhenGranted() throws Exception {
        MainActivity activity = AppHost.start();
        activity.findViewById(R.id.tab_file).performClick();
        idle();
        View tile = activity.findViewById(R.id.ij);
        tile.performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        // "返回" closes the guide without asking, so neither a permission request nor a list start
        // follows.
        click(guide, "返回");
        assertFalse(guide.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(startedList());

        tile.performClick();
        click(ShadowDialog.getLatestDialog(), "启用");
        // A denied answer must not start the list. The third try grants, and the list intent then
        // carries startType 31.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertNull(startedList());

        tile.performClick();
        click(ShadowDialog.getLatestDialog(), "启用");
        answer(activity, PackageManager.PERMISSION_GRANTED);
        Intent started = startedList();
        assertEquals(31, started.getIntExtra("startType", 0));

        // The opened list's "清除全部" asks through a SweetAlertDialog: cancel (no listener) only
        // closes it, confirm runs the app's listener.
        File picture = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/WeiXin/a.jpg");
        // The parent folders must exist first, or createNewFile throws. The opened list is
        // expected to find this one picture.
        picture.getParentFile().mkdirs();
        picture.createNewFile();
        LocalVideoImgActivity list = Robolectric.buildActivity(LocalVideoImgActivity.class, started).setup().get();
        // Sleeps and idles up to 500 times 10 ms until loadView is hidden, so results posted to
        // the main looper are applied before the count is read.
        for (int i = 0; i < 500 && list.loadView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, list.adapter.getData().size());
        list.btn_delete_all.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask, "取消");
        assertFalse(ask.isShowing());
        assertTrue(picture.exists());
        list.btn_delete_all.performClick();
        // Confirming must run the app's listener, which deletes the file on disk, empties the
        // adapter and closes the dialog.
        click(ShadowDialog.getLatestDialog(), "清除");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(picture.exists());
        assertEquals(0, list.adapter.getData().size());
    }

    private static void click(Dialog dialog, String text) {
        AppHost.find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** Answers the last request as the system does, which ends it, so that another may follow. */
    private static void answer(MainActivity activity, int result) {
        // The permission request arrives as a started activity intent. Its permission names are
        // sent back with the chosen result in both result slots.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
        idle();
    }

    /** The list screen's start among those since the last call (the system's request is one), or null. */
    private static Intent startedList() {
        Intent found = null;
        // Drains every pending start and keeps the last one aimed at LocalVideoImgActivity. This
        // skips the permission request queued before it, and leaves nothing behind for later
        // checks.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(LocalVideoImgActivity.class.getName())) {
                found = intent;
            }
        }
        return found;
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper, such as the effects of dialog clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
