/*
 * Listens to the accelerometer and samples at most once every 100 ms. Each sample turns the change
 * in x, y and z since the last one into a scaled speed and calls every registered ShakeListener
 * when that speed exceeds threshold. register must be called before events arrive and unregister
 * to stop them. register throws UnsupportedOperationException when there is no sensor service, no
 * accelerometer, or registration fails.
 */
package com.dallelin.consumer.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * 用于摇一摇的时候响应事件
 */

public final class ShakeDetector implements SensorEventListener {
	public interface ShakeListener {

		void onShake();
	}

	Context context;

	SensorManager sensorManager;

	ArrayList listeners;

	public int threshold = 3000; // 摇晃的时候响应的加速度阈值

	/**
	 * These start at zero, so the first sample's delta is the whole reading.
	 */
	float lastX, lastY, lastZ;

	long lastTime;

	public ShakeDetector(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		listeners = new ArrayList();
	}

	public final void addListener(ShakeListener listener) {
		// Adding the same listener twice keeps only one entry, so it is called once per shake.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removeListener(ShakeListener listener) {
		listeners.remove(listener);
	}

	public final void register() {
		if (sensorManager == null) {
			throw new UnsupportedOperationException();
		}

		Sensor sensor = this.sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			throw new UnsupportedOperationException();
		}

		if (!sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME)) {
			throw new UnsupportedOperationException();
		}
	}

	public final void unregister() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(SensorEvent event) {
		long nowTime = System.currentTimeMillis();
		long spaceTime = nowTime - lastTime;

		// On the first event lastTime is 0, so spaceTime is huge and the computed speed is close
		// to zero.
		if (spaceTime >= 100) {
			lastTime = nowTime;

			float nowX = event.values[0], nowY = event.values[1], nowZ = event.values[2];
			float deltaX = nowX - lastX, deltaY = nowY - lastY, deltaZ = nowZ
					- lastZ;
			lastX = nowX;
			lastY = nowY;
			lastZ = nowZ;

			// Example: deltas of 3, 4 and 0 over 100 ms give a magnitude of 5, then 5 / 100 *
			// 10000 = 500, below the default 3000. A shake needs a change above 30 within 100 ms.
			float speed = FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY
					+ deltaZ * deltaZ)
					/ spaceTime * 10000;

			if (speed > threshold) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					((ShakeListener) it.next()).onShake();
				}
			}
		}
	}
}
