/*
 * The tests write plain files under external storage and switch tabs by clicking
 * MainActivity.TAB_IDS, where 2 is the encrypt page and 3 the vault. Rows are tapped through
 * tapRow, which clicks the grandparent of the name's text. start points the encrypt fragment's
 * root at that storage and sets the all-files app op through allFiles. Results are checked through
 * toasts, dialog texts, the files on disk and the vault's own folder.
 */
package com.pelnevan.camerascaner;

import static com.pelnevan.camerascaner.AppHost.clickInDialog;
import static com.pelnevan.camerascaner.AppHost.find;
import static com.pelnevan.camerascaner.AppHost.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;
import android.view.View;

import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.pelnevan.camerascaner.view.delegate.FileExplorerAdapter;
import com.pelnevan.camerascaner.view.fragment.FileEncryptFragment;
import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The 加密 and 解密 tabs: files the test makes go into the vault and come back byte for byte. */
@RunWith(RobolectricTestRunner.class)
public class FileVaultTest {

    private final File storage = Environment.getExternalStorageDirectory();
    private MainActivity activity;

    @Test
    public void filesGoIntoTheVaultAndComeBack() throws Exception {
        // Random bytes make it near certain that the vault copy differs from the plain file.
        byte[] first = new byte[3000], second = "in a sub-folder".getBytes();
        new Random().nextBytes(first);
        File plain = write(new File(storage, "a.bin"), first), nested = write(new File(storage, "Sub/a.bin"), second);
        // Access is denied at first, so the page offers 授权, and its dialog's 启用 asks for
        // MANAGE_EXTERNAL_STORAGE.
        View page = start(false).getView();
        find(page, "授权").performClick();
        clickInDialog("启用");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.MANAGE_EXTERNAL_STORAGE", asked.requestedPermissions[0]);
        // The op is allowed before the result is handed in, so a check made on delivery finds
        // access.
        allFiles(AppOpsManager.MODE_ALLOWED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[1]); // PERMISSION_GRANTED
        idle();

        tapRow(page, "a.bin");
        assertNotNull(find(AppHost.dialog(), "确定要加密该文件?"));
        assertEquals(View.GONE, AppHost.dialog().findViewById(R.id.dv).getVisibility());
        clickInDialog("加密");
        assertTrue(toasted("加密成功"));
        // Encrypting removes both the plain file and its row.
        assertFalse(plain.exists());
        assertNull(find(page, "a.bin"));
        tapRow(page, "Sub");
        // Opening Sub shows the path below the root as 手机内存/Sub.
        assertNotNull(find(page, "手机内存/Sub"));
        tapRow(page, "a.bin");
        clickInDialog("加密");
        assertFalse(nested.exists());

        View vault = tab(3);
        // The vault keeps the file under FileHelper.getExternalRoot() by its name, with different
        // bytes.
        assertFalse(Arrays.equals(first, Files.readAllBytes(new File(FileHelper.getExternalRoot(), "a.bin").toPath())));
        tapRow(vault, "a.bin");
        assertNotNull(find(AppHost.dialog(), "确定要解密该文件?"));
        clickInDialog("解密");
        assertTrue(toasted("解密成功"));
        tapRow(vault, "1_a.bin"); // the name was taken, so the second a.bin has its own
        clickInDialog("解密");
        // Each file returns to the folder it came from, with its exact bytes.
        assertArrayEquals(first, Files.readAllBytes(plain.toPath()));
        assertArrayEquals(second, Files.readAllBytes(nested.toPath()));
        assertNotNull(find(tab(2), "a.bin"));
    }

    @Test
    public void foldersComeFirstAndThePathBarShowsBelowTheRoot() throws Exception {
        // Folders first, each group by name in any case; hidden folders left out, hidden files not.
        for (String name : new String[]{"Docs/Inner/x", "apps/x", ".hidden/x", "B.txt", "a.jpg", ".note"}) {
            write(new File(storage, name), new byte[1]);
        }
        FileEncryptFragment encrypt = start(true);
        View page = encrypt.getView();
        // apps comes before Docs because a comes before d in any case; .note comes before a.jpg
        // because '.' sorts before letters; .hidden is absent.
        List<String> root = Arrays.asList("apps", "Docs", ".note", "a.jpg", "B.txt");
        assertEquals(root, names(encrypt));
        tapRow(page, "Docs");
        tapRow(page, "Inner");
        assertNotNull(find(page, "手机内存/Docs/Inner"));
        View back = page.findViewById(R.id.nl);
        // Back climbs one level per click: Inner to Docs, then Docs to the root, where the bar
        // hides.
        back.performClick();
        idle();
        assertNotNull(find(page, "手机内存/Docs"));
        back.performClick();
        idle();
        assertFalse(back.isShown());
        back.performClick(); // at the root, back stays there
        idle();
        assertEquals(root, names(encrypt));
    }

    @Test
    public void failuresLeaveTheFilesWhereTheyAre() throws Exception {
        File orphan = write(new File(FileHelper.getExternalRoot(), "orphan.bin"), new byte[3]);
        File plain = write(new File(storage, "c.bin"), new byte[]{4, 5});
        // The vault file cannot be written: its name leads into a folder that isn't there.
        Files.createSymbolicLink(new File(FileHelper.getExternalRoot(), "c.bin").toPath(), new File(storage, "none/c.bin").toPath());
        View page = start(true).getView();
        tapRow(page, "c.bin");
        clickInDialog("加密");
        assertTrue(toasted("加密失败"));
        // The plain file still has its 2 bytes.
        assertEquals(2, plain.length());

        View vault = tab(3); // orphan.bin has no record
        tapRow(vault, "orphan.bin");
        clickInDialog("解密");
        assertTrue(toasted("解密失败"));
        // Without a record, decrypting fails and the vault file stays.
        assertTrue(orphan.exists());
    }

    /** The launcher on the encrypt tab, its root set before the first listing. */
    private FileEncryptFragment start(boolean granted) {
        // Access stays denied through the launch and, when asked for, is granted only after the
        // root is set, so the listing on tab(2) reads this storage.
        allFiles(AppOpsManager.MODE_ERRORED);
        activity = AppHost.start();
        // fragments and TAB_IDS share an index: 2 is this encrypt page and 3 the vault.
        FileEncryptFragment encrypt = (FileEncryptFragment) activity.fragments[2];
        // The host's part: the first commit's root "/sdcard" is the device's external storage,
        // which is Robolectric's external storage dir here.
        encrypt.rootPath = encrypt.currentPath = storage.getPath();
        if (granted) {
            allFiles(AppOpsManager.MODE_ALLOWED);
        }
        tab(2);
        return encrypt;
    }

    /** Grants or denies all-files access: the app op Environment.isExternalStorageManager reads. */
    private static void allFiles(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private View tab(int index) {
        activity.findViewById(MainActivity.TAB_IDS[index]).performClick();
        // Idling lets the tab switch finish before the page's view is read.
        idle();
        return activity.fragments[index].getView();
    }

    private static File write(File file, byte[] bytes) throws Exception {
        // Makes parent folders such as Sub and Docs/Inner.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The names listed, in order. */
    private static List<String> names(FileEncryptFragment encrypt) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, so the order is the list's own and is not limited to rows laid
        // out on screen.
        for (File file : ((FileExplorerAdapter) encrypt.mRecyclerView.getAdapter()).getData()) {
            names.add(file.getName());
        }
        return names;
    }

    private static boolean toasted(String text) {
        // True if a toast with this text was shown at any point in the test, not only the latest.
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }

    private static void tapRow(View page, String name) {
        ((View) find(page, name).getParent().getParent()).performClick();
        idle();
    }
}
