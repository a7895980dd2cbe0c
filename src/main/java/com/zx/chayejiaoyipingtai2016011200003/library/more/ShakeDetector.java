/*
 * Accelerometer listener that turns a quick burst of large readings into one onShake callback. A
 * reading counts when its x+y+z sum differs from the last counted reading's sum by more than 10.
 * Counted readings must come less than 250 ms apart, and a shake fires once the count reaches 2
 * within 800 ms of the burst's start. A gap of 250 ms or more resets everything.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import unnamed.DebugConfig;

public class ShakeDetector implements SensorEventListener {

    public interface ShakeListener {
        void onShake();
    }

    private ShakeListener listener;

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Zero means no burst is in progress.
     */
    private long startTime = 0;

    /**
     * 摇晃的方向的变化个数
     */
    private int directionChangeCount = -1;

    private float lastX = 0;

    private float lastY = 0;

    private float lastZ = 0;

    private long lastChangeTime;

    @Override
    public void onSensorChanged(SensorEvent event) {

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Only the sum is compared, not the direction: a sum of 15 against a stored sum of 3 gives
        // 12, which counts.
        float totalMovement = Math.abs(x + y + z - lastX - lastY - lastZ);

        // 总的移动大于10，算是摇晃
        if (totalMovement > 10) {
            if (DebugConfig.enabled)
                Log.d("debug", "totalMovement:" + totalMovement);
            long now = System.currentTimeMillis();

            // The first counted reading sets both times to now, so its gap is 0 and it counts.
            if (startTime == 0) {
                startTime = now;
                lastChangeTime = now;
            }
            // 连续两次摇晃的时间差
            long lastChangeWasAgo = now - lastChangeTime;
            if (DebugConfig.enabled)
                Log.d("debug", "lastChangeWasAgo" + lastChangeWasAgo);
            // 连续两次摇晃的时间小于250算连续的
            if (lastChangeWasAgo < 250) {

                lastChangeTime = now;
                directionChangeCount++;

                lastX = x;
                lastY = y;
                lastZ = z;

                if (DebugConfig.enabled)
                    Log.d("debug", "mDirectionChangeCount:" + directionChangeCount);

                // Trace of the first burst, where the count starts at -1: readings at 0, 200 and
                // 400 ms give counts of 0, 1 and 2, and 400 < 800 fires. After reset the count
                // starts at 0, so readings at 0 and 200 ms already reach 2.
                if (directionChangeCount >= 2 && now - startTime < 800) {
                    // 2次以上的摇晃并且时间小于800算一次摇晃
                    listener.onShake();
                    reset();
                }

            } else {
                if (DebugConfig.enabled)
                    Log.d("debug", "reset");
                // A gap of 250 ms or more does not count the current reading and zeroes the stored
                // values, so the next comparison is against a sum of 0.
                reset();
            }
        }

    }

    /**
     * The count goes back to 0, not to the initial -1.
     */
    private void reset() {
        startTime = 0;
        directionChangeCount = 0;
        lastChangeTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
