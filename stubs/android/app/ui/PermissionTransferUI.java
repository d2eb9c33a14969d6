// Stand-in for the maker's SDK permission screen (not served): explains why permissions are
// needed, asks the system for them on Ok and reports the answer to the callback.
package android.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.renledex.android.fing.FeatureToggle;
import com.renledex.android.fing.PermissionResultHandler.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTransferUI {
    private static final String MANAGE_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public static void launch(Activity activity, PtVO vo, String[] permissions, PermissionCallback cb) {
        List<String> all = Arrays.asList(permissions);
        if (held(activity, all).size() == all.size()) {
            cb.onGranted(all);
            cb.onPermissionResult(all);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (String p : permissions) {
            names.append(names.length() > 0 ? ", " : "").append(p.substring(p.lastIndexOf('.') + 1));
        }
        TextView text = new TextView(activity);
        text.setText(vo.content + "\n" + vo.askMsgTemplate.replace("${per_list}", names));
        text.setBackgroundColor(vo.cBgColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, vo.cTextSize);
        text.setTextColor(vo.cTextColor);
        text.setGravity(vo.cGravity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        new AlertDialog.Builder(activity)
                .setTitle(vo.titleId != 0 ? activity.getString(vo.titleId) : vo.title)
                .setIcon(vo.imgLogoId)
                .setView(text)
                .setNegativeButton(vo.cancel, null)
                .setPositiveButton(vo.ok, (d, which) -> {
                    AskFragment ask = new AskFragment();
                    ask.callback = cb;
                    ask.asked = permissions;
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .add(ask, "permission_ask").commitNow();
                    ask.requestPermissions(permissions, 1);
                })
                .show();
    }

    /** The permissions of the list that the app holds now. */
    private static List<String> held(Activity activity, List<String> permissions) {
        List<String> held = new ArrayList<>();
        for (String p : permissions) {
            if (MANAGE_STORAGE.equals(p) ? FeatureToggle.isPermissionGranted(p)
                    : ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                held.add(p);
            }
        }
        return held;
    }

    /** Headless fragment that asks the system and receives its answer. */
    public static class AskFragment extends Fragment {
        PermissionCallback callback;
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return; // recreated after the process died: nobody is waiting any more
            }
            callback.onPermissionResult(granted);
            if (granted.containsAll(Arrays.asList(asked))) {
                callback.onGranted(granted);
            }
        }
    }

    /** What the screen shows. */
    public static class PtVO {
        String title, content = "", askMsgTemplate = "", cancel, ok;
        int titleId, imgLogoId, cBgColor = Color.WHITE, cTextColor = Color.BLACK, cGravity = Gravity.START;
        float cTextSize = 15;

        public PtVO setTitle(String title) { this.title = title; return this; }
        public PtVO setTitle(int resId) { this.titleId = resId; return this; }
        public PtVO setImgLogoID(int resId) { this.imgLogoId = resId; return this; }
        public PtVO setContent(String content) { this.content = content; return this; }
        public PtVO setcBgColor(int color) { this.cBgColor = color; return this; }
        public PtVO setcTextSize(float sp) { this.cTextSize = sp; return this; }
        public PtVO setcTextColor(int color) { this.cTextColor = color; return this; }
        public PtVO setcGravity(int gravity) { this.cGravity = gravity; return this; }
        public PtVO setAskMsgTemplate(String template) { this.askMsgTemplate = template; return this; }
        public PtVO setCancel(String cancel) { this.cancel = cancel; return this; }
        public PtVO setOk(String ok) { this.ok = ok; return this; }
    }
}
