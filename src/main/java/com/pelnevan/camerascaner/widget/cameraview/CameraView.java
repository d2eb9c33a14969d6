package com.pelnevan.camerascaner.widget.cameraview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.blankj.utilcode.util.ToastUtils;
import com.renledex.android.fing.MediaScanner;
import com.renledex.android.fing.RotationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Preview of the first back camera while the surface exists. Without such a camera, camera stays
 * null and focus and capture do nothing.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera;
    /**
     * Degrees the camera's image is turned from the device's natural orientation.
     */
    public int sensorOrientation;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) camera = Camera.open(id);
        }
        if (camera == null) return;
        sensorOrientation = info.orientation;
        camera.setDisplayOrientation((sensorOrientation - RotationUtils.getDisplayRotation() + 360) % 360);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The camera scales its preview to the surface by itself.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Focuses on a 200-unit square around the touch (window coordinates), where the camera takes
     * focus areas, then starts an auto focus. rotation is the display's, in degrees.
     */
    public void focusOnTouch(int rotation, MotionEvent event) {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() > 0) {
            int[] loc = new int[2];
            getLocationInWindow(loc);
            // The touch in the -1000..1000 units of the view, turned back into the sensor's.
            int x = (int) ((event.getX() - loc[0]) * 2000 / getWidth()) - 1000;
            int y = (int) ((event.getY() - loc[1]) * 2000 / getHeight()) - 1000;
            for (int turn = (sensorOrientation - rotation + 360) % 360; turn > 0; turn -= 90) {
                int t = x;
                x = y;
                y = -t;
            }
            x = Math.max(-900, Math.min(900, x));
            y = Math.max(-900, Math.min(900, y));
            params.setFocusAreas(Collections.singletonList(new Camera.Area(new Rect(x - 100, y - 100, x + 100, y + 100), 1000)));
            camera.setParameters(params);
        }
        camera.autoFocus(null);
    }

    /**
     * Saves the JPEG as Pictures/IMG_<millis>.jpg on external storage, has it scanned and toasts
     * its path.
     */
    public void capture(final Activity activity) {
        if (camera == null) return;
        camera.takePicture(null, null, (data, cam) -> {
            // Taking a picture stops the preview; it resumes for the next shot.
            if (camera != null) camera.startPreview();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            MediaScanner.scanFile(activity, file.getAbsolutePath());
            ToastUtils.showShort(file.getAbsolutePath());
        });
    }
}
