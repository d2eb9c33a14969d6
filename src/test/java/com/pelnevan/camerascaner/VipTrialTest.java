/*
 * Drives the two VIP-gated buttons on the home fragment through the trial, unpaid, paid and
 * not-signed-in paths: tapping R.id.bt leads to CameraActivity and R.id.by to ScanManualActivity.
 * Setup registers a magnetic sensor and a back camera before MainActivity starts, then pauses the
 * choreographer. Each tap or dialog click is followed by settle(). Started screens are popped in
 * start order by assertStarted and built by open. A trial screen must still run at 7500 ms and be
 * finishing at 8000 ms with the trial-end toast, after which the same tap opens PayVipActivity.
 */
package com.pelnevan.camerascaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.pelnevan.camerascaner.view.activity.CameraActivity;
import com.pelnevan.camerascaner.view.activity.MainActivity;
import com.pelnevan.camerascaner.view.activity.ScanManualActivity;
import com.pelnevan.camerascanner.R;
import com.xvx.sdk.payment.PayVipActivity;
import com.xvx.sdk.payment.db.UserLoginDb;
import com.xvx.sdk.payment.utils.PayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;

/** HomeFragment's 红外勘查 and manual scan buttons behind the VIP gate and its 8-second trial. */
@RunWith(RobolectricTestRunner.class)
public class VipTrialTest {
    /**
     * Granted ahead of time in the paid test, so tapping R.id.bt goes straight to CameraActivity
     * without a permission request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept from setup so that the test's sensor event targets the same sensor registered with the
     * SensorManager.
     */
    private Sensor magnetic;
    private MainActivity main;

    @Before
    public void startWithSensorAndCamera() {
        // Registered before AppHost.start(), so the sensor and camera are present by the time any
        // screen asks for them.
        magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(magnetic);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        main = AppHost.start();
        // Frames only as the clock moves (see settle): else each idle runs the overlay's 8-second
        // animations whole, clock and all, and ends a trial early.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void signOut() {
        // Clears payment and user name, so the next test starts unpaid and signed out.
        PayUtils.setPaid(false);
        UserLoginDb.setUserName(null);
    }

    @Test
    public void infraredCameraTrialPreviewsFocusesCapturesThenExpires() throws ReflectiveOperationException {
        tap(R.id.bt);
        // On the "会员特权" dialog the negative button takes the trial path. The positive "启用" button
        // on the next dialog leads to the permission request.
        clickLatestDialog("会员特权", AlertDialog.BUTTON_NEGATIVE);
        clickLatestDialog("启用", AlertDialog.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A result of 0 is PERMISSION_GRANTED, one for each of the three requested names. The
        // activity's callback is called directly with them.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        CameraActivity camera = open(CameraActivity.class);
        // The test runs surfaceCreated on each registered callback itself, which is what starts
        // the camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(camera.cameraView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(camera.cameraView.getHolder());
        }
        assertTrue(shadowOf(camera.cameraView.camera).isPreviewing());

        // A down touch at (100, 200) must add focusView to mContainer at x 100 and request
        // autofocus on the camera.
        camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertEquals(camera.mContainer, camera.focusView.getParent());
        assertEquals(100f, camera.focusView.focusX, 0);
        assertTrue(shadowOf(camera.cameraView.camera).hasRequestedAutoFocus());

        // One capture must leave exactly one file in the public Pictures directory.
        camera.findViewById(R.id.c0).performClick();
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
        expiresAtEightSecondsThenNextTapBuys(camera, R.id.bt);
        // One animation frame a clock step: the touch's ring ends its shrink, and leaves 1000 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(camera.mContainer, camera.focusView.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(camera.focusView.getParent());
    }

    @Test
    public void manualScanTrialShowsFieldStrengthThenExpires() throws ReflectiveOperationException {
        assertEquals(View.VISIBLE, main.findViewById(R.id.by).getVisibility());
        tap(R.id.by);
        clickLatestDialog("会员特权", AlertDialog.BUTTON_NEGATIVE);
        ScanManualActivity scan = open(ScanManualActivity.class);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{3, 4, 12}).build());
        assertNotNull(AppHost.find(scan.getWindow().getDecorView(), "13.0 μT"));
        expiresAtEightSecondsThenNextTapBuys(scan, R.id.by);
    }

    @Test
    public void channelOutsideTrialListGoesStraightToBuyScreen() throws IOException {
        // The trial_channel value lists channels this build is not on, so the tap must skip the
        // dialog and open PayVipActivity.
        try (FileWriter settings = new FileWriter(new File(app.getFilesDir(), "adswitch.properties"))) {
            settings.write("trial_channel=huawei##xiaomi");
        }
        tap(R.id.bt);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStarted(PayVipActivity.class);
    }

    @Test
    public void paidOpensBothWithoutDialogOrExpiry() {
        PayUtils.setPaid(true);
        UserLoginDb.setUserName("user");
        shadowOf(app).grantPermissions(PERMISSIONS);
        tap(R.id.bt);
        CameraActivity camera = open(CameraActivity.class);
        tap(R.id.by);
        ScanManualActivity scan = open(ScanManualActivity.class);
        // Nine seconds is past the 8-second trial mark. A paid user must see no dialog, and
        // neither screen may finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(camera.isFinishing() || scan.isFinishing());
        // R.id.bl must finish the camera screen once settle has run the click's posted work.
        camera.findViewById(R.id.bl).performClick();
        settle();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void paidButNotSignedInShowsLoginTip() {
        PayUtils.setPaid(true);
        tap(R.id.bt);
        // Paid without a user name must show the "请先登录" tip and start nothing.
        assertNotNull(AppHost.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "请先登录"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Runs what is due and a few frames (new windows' first layout, which holds back messages). */
    private void settle() {
        // With the choreographer paused, 100 ms of looper time moves frames by that much only, far
        // below the 8-second trial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    private void clickLatestDialog(String shownText, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(AppHost.find(dialog.getWindow().getDecorView(), shownText));
        dialog.getButton(button).performClick();
        settle();
    }

    private Intent assertStarted(Class<? extends Activity> screen) {
        // Pops the next start from the queue, so calls must follow the order in which the app
        // starts screens. A missing start fails here on the null intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private <T extends Activity> T open(Class<T> screen) {
        T opened = Robolectric.buildActivity(screen, assertStarted(screen)).setup().get();
        settle();
        return opened;
    }

    private void expiresAtEightSecondsThenNextTapBuys(Activity screen, int button) throws ReflectiveOperationException {
        // Time is counted from when the screen opened. 7500 ms must leave it running, and the next
        // 500 ms, reaching 8000, must finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        // utilcode shows this toast as a picture of its view: read the text from the view it keeps.
        Field latest = ToastUtils.class.getDeclaredField("sWeakToast");
        latest.setAccessible(true);
        Object toast = ((WeakReference<?>) latest.get(null)).get();
        Field view = toast.getClass().getSuperclass().getDeclaredField("mToastView");
        view.setAccessible(true);
        TextView message = ((View) view.get(toast)).findViewById(android.R.id.message);
        assertEquals("免费体验结束，升级为VIP可以无限制使用！", message.getText().toString());
        // After expiry the same button must go to PayVipActivity instead of offering the trial
        // again.
        tap(button);
        assertStarted(PayVipActivity.class);
    }
}
