/*
 * Between onResume and onPause the magnetometer's readings arrive in onSensorChanged, which writes
 * the length of each x, y, z reading to mTvValue with one decimal. The layout id goes to
 * BaseActivity through the constructor; initView sets mTvValue and sensorManager, which onResume
 * and onPause then use, so they must be set before the first onResume.
 */
package com.pelnevan.camerascaner.view.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.pelnevan.camerascaner.base.BaseActivity;
import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.TrialUtils;
import com.renledex.android.fing.VipUtils;

/**
 * Manual scan: the magnetic field strength, live, in microtesla. Metal and electronics nearby
 * raise it.
 */
public class ScanManualActivity extends BaseActivity implements SensorEventListener {
    public SensorManager sensorManager;
    public TextView mTvValue;

    public ScanManualActivity() {
        super(R.layout.scan_manual);
    }

    @Override
    public void initView() {
        mTvValue = findViewById(R.id.scan_manual_value);
        findViewById(R.id.scan_manual_close).setOnClickListener(v -> finish());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (VipUtils.isVip()) TrialUtils.scheduleTrialExpiry(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops readings from arriving while the screen is not in front;
        // onResume registers again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The length of the field vector, e.g. readings 30, 40 and 0 give sqrt(900 + 1600 + 0) =
        // 50.0 μT.
        mTvValue.setText(String.format("%.1f μT", Math.sqrt(x * x + y * y + z * z)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the strength is shown.
    }
}
