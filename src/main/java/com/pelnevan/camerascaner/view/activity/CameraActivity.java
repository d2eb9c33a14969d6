/*
 * A full-screen camera screen. setupCameraViews puts a CameraView into the c8 container and builds
 * one reusable focus ring. Touches that reach the activity become focus requests and show the ring
 * at the touch point. The two bound buttons capture a photo or close the screen. initView depends
 * on the generated binding having already set the container fields.
 */
package com.pelnevan.camerascaner.view.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnevan.camerascaner.base.BaseActivity;
import com.pelnevan.camerascaner.widget.cameraview.CameraView;
import com.pelnevan.camerascaner.widget.cameraview.FocusCirceView;
import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.InputCallback;
import com.renledex.android.fing.RotationUtils;
import com.renledex.android.fing.ScreenUtils;
import com.renledex.android.fing.VipUtils;
import com.renledex.android.fing.TrialUtils;

public class CameraActivity extends BaseActivity {

    @BindView(R.id.c8)
    public LinearLayout mCameraContainer;
    /**
     * This is the parent that the focus ring is added to and removed from on each touch.
     */
    @BindView(R.id.container)
    public RelativeLayout mContainer;
    public CameraView cameraView;
    public FocusCirceView focusView;
    /**
     * The display rotation is read once in setupCameraViews and passed to every focus request.
     */
    public int displayRotation;
    /**
     * This handler is created with the activity on its thread and delays removal of the focus
     * ring; each touch clears its queue.
     */
    public Handler handler = new Handler();
    /**
     * These MATCH_PARENT params are shared by the camera view and the focus ring.
     */
    public LinearLayout.LayoutParams focusLayoutParams;

    public CameraActivity() {
        super(R.layout.a);
    }

    /**
     * This only gets touches that no child view consumed. It uses cameraView without a null check,
     * so setupCameraViews must already have run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cameraView.focusOnTouch(displayRotation, event);
        if (focusView != null) {
            // The same focus view is reused for each touch, so it must leave its old parent first;
            // addView throws if the view still has one. An earlier ring's pending removal is dropped.
            handler.removeCallbacksAndMessages(null);
            ViewGroup parent = (ViewGroup) focusView.getParent();
            if (parent != null) {
                parent.removeView(focusView);
            }
            focusView.playFocusAnimation(focusView, new InputCallback() {
                @Override
                public void onInput(String input) {
                    // The ring is removed 1000 ms after the animation callback, unless a new touch
                    // clears this task first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContainer.removeView(focusView);
                        }
                    }, 1000);
                }
            });
            // The touch y is shifted up by the status-bar height before the ring is placed inside
            // mContainer.
            focusView.setFocusPosition(event.getX(), event.getY() - ScreenUtils.getStatusBarHeight());
            mContainer.addView(focusView, focusLayoutParams);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Both bound buttons share this handler: c0 captures through the camera view and bl finishes
     * the activity.
     */
    @OnClick({R.id.c0, R.id.bl})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.c0) {
            if (cameraView != null)  cameraView.capture(this);
        } else if(view.getId() == R.id.bl){
            finish();
        }
    }

    @Override
    public void initView() {
        setupCameraViews();
        if (VipUtils.isVip()) {
            TrialUtils.scheduleTrialExpiry(this);
        }
    }

    /**
     * This must run before any touch or capture, because both use the fields it sets; the camera
     * view fills c8 through MATCH_PARENT params.
     */
    public final void setupCameraViews() {
        cameraView = new CameraView(this);
        focusLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCameraContainer.addView(cameraView, focusLayoutParams);
        displayRotation = RotationUtils.getDisplayRotation();
        focusView = new FocusCirceView(this);
    }
}
