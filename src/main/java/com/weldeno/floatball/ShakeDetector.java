/*
 * Detects a shake as a roll of the device away from its starting angle and back, using the
 * accelerometer and magnetic sensors. Each accelerometer event builds a rotation matrix from the
 * latest readings of both sensors and reads the roll angle, and samples closer than 80 ms are
 * skipped. The largest swing from the first recorded angle is kept. When the device comes back
 * within 20 degrees after a swing of at least 90, the listener is told, at most once per second.
 * register must succeed before events arrive, and unregister stops them.
 */
package com.weldeno.floatball;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.weldeno.util.Logger;

public class ShakeDetector implements SensorEventListener {

    private static final String TAG = "ShakeEvent";
    private Context context;
    private SensorManager sensorManager;
    private ShakeListener listener;
    /**
     * Set by setListener and by each accepted shake; allowShake measures the gap from it.
     */
    private long lastShakeTime;
    double initialAngle = 333;//摇一摇功能，初始时的角度，333 表示尚未记录

    /**
     * 上次采样的时间
     */
    private long lastSampleTime;

    /**
     * 相对初始角度的最大角度差
     */
    double rotationDelta;

    /**
     * 重力传感器和地磁场传感器数据
     */
    private float[] accelerometerValues;
    private float[] rotationMatrix;
    private float[] magneticValues;
    private float[] orientation;
    /**
     * reserved is unused.
     */
    private float reserved;

    public ShakeDetector(Context context) {
        this.context = context;
        accelerometerValues = new float[3];
        rotationMatrix = new float[9];
        magneticValues = new float[3];
        orientation = new float[3];
    }

    /**
     * Any failure after the first registration unregisters every sensor and returns false, so true
     * means both registrations succeeded.
     */
    public boolean register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            Logger.info(TAG, "sensorMgr null");
            return false;
        }
        Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticSensor == null) {
            Logger.info(TAG, "TYPE_MAGNETIC_FIELD null");
            return false;
        }
        boolean supportSensor = sensorManager.registerListener(this,
                magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (!supportSensor) {
            Logger.info(TAG, "TYPE_MAGNETIC_FIELD not supported");
            unregister();
            return false;
        }
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometerSensor == null) {
            Logger.info(TAG, "TYPE_ACCELEROMETER null");
            unregister();
            return false;
        }
        supportSensor = sensorManager.registerListener(this, accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        if (!supportSensor) {
            Logger.info(TAG, "TYPE_ACCELEROMETER not supported");
            unregister();
        }
        return supportSensor;
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
        // Resetting the time makes allowShake reject shakes in the first second after the listener
        // is set.
        lastShakeTime = System.currentTimeMillis();
    }

    public void unregister() {
        if (sensorManager != null) {
            Logger.debug(TAG, "unRegisterShake");
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    private boolean allowShake() {
        long currentTime = System.currentTimeMillis();
        long subTime = currentTime - lastShakeTime;
        // Example: last shake at 10000 ms and now 10500 gives a gap of 500, which is rejected and
        // the stamp stays. Now 11200 is accepted and the stamp becomes 11200. A gap of zero or
        // less is allowed.
        if (0 < subTime && subTime <= 1000) {
            return false;
        }
        lastShakeTime = currentTime;
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //获得地磁场传感器的数据
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values;
        }
        //获得重力传感器的数据
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;
            // Only accelerometer events drive detection; magnetic events just replace the stored
            // reading.
            checkShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 摇一摇的实现逻辑
     */
    public void checkShake() {
        //调用getRotaionMatrix获得变换矩阵R[]
        // Before the first magnetic sample, or in free fall, there is no matrix and no angle.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues)) {
            return;
        }
        SensorManager.getOrientation(rotationMatrix, orientation);
        //经过SensorManager.getOrientation(R, values)得到的values值为弧度
        //values[0]: azimuth,rotation around the Z axis.
        //values[1]: pitch,rotation around the X axis.
        //values[2]: roll, rotation around the Y axis.
        double angle = Math.toDegrees(orientation[2]);//摇晃手机时的角度，这里使用的是绕Y轴的旋转角度,手机在水平时值为0

        // The first usable sample sets the reference, before the 80 ms throttle. Roll from
        // getOrientation lies within ±180°, so 333 never occurs as a real angle.
        if (initialAngle == 333) {
            initialAngle = angle;
            Logger.info(TAG, "初始角度", initialAngle);
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSampleTime < 80) {//如果上次采样时间距离很近(小于80ms)，直接返回
            return;
        }
        lastSampleTime = currentTime;

        //这里获得角度的差值，就是手机晃动角度的不同
        if (Math.abs(angle - initialAngle) > Math.abs(rotationDelta)) {//获取最大的角度差
            Logger.info(TAG, "设置角度差", Math.abs(angle - initialAngle), (angle - initialAngle));
            // Keeps the signed largest swing until a hit resets it.
            rotationDelta = angle - initialAngle;
        }

        //进行摇一摇检测
        if (Math.abs(angle - initialAngle) < 20) {//当摇一摇恢复到初始角度+-20度
            // Example: start at 5°, roll to 100° (delta 95), back to 10°: within 20 and |95| ≥ 90,
            // so it is a hit. Rolling only to 80° leaves delta 75, so the return is not a hit, but
            // the delta is kept for a larger later swing.
            if (Math.abs(rotationDelta) < 90) {//后续手机旋转角度小于90度
                Logger.info(TAG, "旋转角度不够", rotationDelta);
                return;
            } else {
                Logger.info(TAG, "命中", rotationDelta);
                // A hit uses up its swing; allowShake drops it within a second of the last shake.
                rotationDelta = 0;
                if (listener != null && allowShake()) {
                    listener.onShake();
                }
            }
        }
    }
}
