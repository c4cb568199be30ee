/*
 * Detects shake gestures from a shared accelerometer listener. Each reading, with axes cut to
 * whole numbers, is compared with the previous one. A change larger than 1.4 marks the device as
 * moving. The first still reading after movement arms a timer, and onShake fires once readings
 * stay still for more than 500 ms. start registers with the sensor, stop unregisters and drops the
 * listener, and suspend/resume pause detection while staying registered.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Calendar;

public class ShakeDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * The previous reading, with each axis cut to an int, against which the next reading's change
     * is measured.
     */
    private int lastX;
    private int lastY;
    private int lastZ;
    private long lastShakeTime = 0;

    Calendar calendar;
    boolean suspended = false;

    /**
     * Set when movement has just stopped. Cleared once the shake is reported or the state is
     * reset.
     */
    boolean shakeArmed = false;
    boolean listening = false;

    private int motionState = 0; //记录晃动状态, 0尚无读数, 1静止, 2正在晃动

    private OnShakeListener listener;
    private static ShakeDetector instance;

    private ShakeDetector(Context context) {
        this.sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * One lazily created instance serves the whole process, and the Context passed on the first
     * call is the one whose sensor service is used.
     */
    public static ShakeDetector getInstance(Context context) {
        if (instance == null) {
            instance = new ShakeDetector(context);
        }
        return instance;
    }

    private void resetState() {
        motionState = 0;
        shakeArmed = false;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    /**
     * Reports paused only while registered. After stop() it returns false even if suspend() was
     * called.
     */
    public boolean isSuspended() {
        return listening && suspended;
    }

    public void suspend() {
        suspended = true;
    }

    /**
     * Resets the state so the first reading after start() becomes the new baseline, which prevents
     * a false movement against old values.
     */
    public void start() {
        resetState();
        listening = true;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Clears the listener, so setListener must be called again before a later start() can deliver
     * shakes.
     */
    public void stop() {
        listener = null;
        sensorManager.unregisterListener(this, accelerometer);
        listening = false;
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void resume() {
        suspended = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor source = event.sensor;
        if (source == null) return;
        // While suspended every reading wipes the state. After resume() the next reading is
        // treated as a new baseline, not compared with a value read before the pause.
        if (suspended) {
            resetState();
            return;
        }

        if (source.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            // The casts drop the fraction. For example, 9.8 becomes 9, so small changes within one
            // unit are not seen.
            int X = (int) values[0];
            int Y = (int) values[1];
            int Z = (int) values[2];
            //更新当前的时间
            calendar = Calendar.getInstance();
            long timeInMillis = calendar.getTimeInMillis();
            if (motionState != 0) {
                int x = Math.abs(lastX - X);
                int y = Math.abs(lastY - Y);
                int z = Math.abs(lastZ - Z);
                double change = Math.sqrt((x * x + y * y + z * z));
                // With whole-number deltas this means the squared sum is at least 2. For example,
                // deltas (1,1,0) give about 1.414 and count as movement, while (1,0,0) gives 1 and
                // does not.
                if (change > 1.4) {
                    motionState = 2;
                } else {
                    // The first still reading after movement starts the 500 ms wait. The same
                    // reading cannot fire, because its time difference is 0.
                    if (motionState == 2) {
                        lastShakeTime = timeInMillis;
                        shakeArmed = true;
                    }
                    // 当检测到开始摇动之后，若超过 500 毫秒内没有连续摇动则认为摇动结束
                    if (shakeArmed && (timeInMillis - lastShakeTime > 500) && !suspended) {
                        // Disarms before calling out, so one shake is reported only once.
                        shakeArmed = false;
                        if (listener != null) listener.onShake();
                    }
                    motionState = 1;
                }
            }else {
                // The first reading only records the baseline and time. No comparison is possible
                // yet.
                lastShakeTime = timeInMillis;
                motionState = 1;
            }

            lastX = X;
            lastY = Y;
            lastZ = Z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
    }
}
