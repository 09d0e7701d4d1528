/*
 * Shows a splash screen and opens the main activity once two conditions hold: a one-second delay
 * has passed and the music service is bound. When the service is already running no binding is
 * made, and only the delay is waited for. Whichever of the delay callback and the connection
 * callback finishes second does the launch, coordinated through two boolean flags. Losing the
 * service connection ends the whole process, and a bound connection is released in onDestroy.
 */
package com.dorbedor.radio.tv.activitys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbedor.radio.models.service.IMMusicService;
import com.dorbedor.radio.tv.R;

public class SplashActivity extends UmengAnalysis {

    private static final int START_ACTIVITY_DELAY = 1000;
    @BindView(R.id.bg)
    protected ImageView mBg;
    @BindView(R.id.dorbedor_logo)
    protected ImageView mLogo;
    private ServiceConnection serviceConnection;
    /**
     * Set by the connection callback and read by the delay callback, so the launch happens whether
     * the binding finishes before or after the delay.
     */
    private boolean isServiceConnected = false;
    /**
     * Set by the delay callback and read by the connection callback, for the case where binding
     * completes last.
     */
    private boolean isStartMainActivityDelayEnd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_qipa);
        ButterKnife.bind(this);

        // 检查是否有service正在运行
        if (!serviceIsRunning()) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    isServiceConnected = true;
                    // Launches only if the delay already ran; otherwise the delay callback sees
                    // isServiceConnected and launches instead.
                    if (isStartMainActivityDelayEnd) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // A lost service connection terminates the entire app process, not just this
                    // screen.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            };

            // Starting the service as well as binding it keeps the service alive after onDestroy
            // unbinds.
            startService(new Intent(getApplicationContext(), IMMusicService.class));
            bindService(new Intent(getApplicationContext(), IMMusicService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isStartMainActivityDelayEnd = true;
                // service 已在运行时无需等待绑定
                if (isServiceConnected || serviceConnection == null) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, START_ACTIVITY_DELAY);

    }

    private boolean serviceIsRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service the system reports and matches any whose short class name
        // contains "IMMusicService".
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getShortClassName().contains("IMMusicService")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when onCreate made a binding.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }
}
