/*
 * Turns accelerometer readings into shake events. Construction registers the detector at game
 * rate. Each accepted sample is compared with the previous one, and a large enough change per
 * millisecond calls the listener unless startSensing has suppressed it.
 */
package com.teltenex.zhichun.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private Context context;
    private OnShakeListener listener;
    /** True while a shake is being handled: further shakes are ignored until stopSensing. */
    private boolean sensing;

    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    /**
     * 获取传感器并注册
     */
    public void register() {
        // Either lookup may come back null, e.g. on a device without an accelerometer; no listener
        // is registered then, and nothing fails.
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor != null)
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * 设置摇动事件的监听对象
     *
     * @param shakeListener 摇动监听对象
     */
    public void setListener(OnShakeListener shakeListener) {
        this.listener = shakeListener;
    }

    //当传感器的精度被改变
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // 加速度传感器返回x、y、z三个维度的加速度，按两次采样的变化计算摇动速度
    @Override
    public void onSensorChanged(SensorEvent e) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTime;

        // Samples under 70 ms apart are dropped without updating lastTime, so the next interval is
        // measured from the last accepted sample.
        if (timeInterval < 70) {
            return;
        }
        lastTime = currentTime;
        float x = e.values[0];
        float y = e.values[1];
        float z = e.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // The change length per millisecond, times 10000: a change of 21 over 70 ms gives
        // 21/70*10000 = 3000, just enough to fire. The first sample only seeds lastX, lastY and
        // lastZ, because lastTime starts at 0 and its speed is near zero.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 10000;

        // 达到速度阀值，发出提示
        if (speed >= 3000 && !sensing) {
            // setListener must have been called before this point, because listener is not
            // null-checked.
            listener.onShake();
        }

    }

    public void startSensing() {
        sensing = true;
    }

    public void stopSensing() {
        sensing = false;
    }

    public void unregister() {
        // 取消监听
        sensorManager.unregisterListener(this);
    }

}
