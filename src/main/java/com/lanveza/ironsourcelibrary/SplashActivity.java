/*
 * Shows a splash layout, starts loading splash ads through AdApplication, and runs a three-second
 * countdown. When the countdown ends, it either asks AdApplication to show the splash ad or opens
 * MainActivity directly. The timer and this activity sit in static fields so other code can reach
 * them. startMainActivity opens the main screen and finishes the splash.
 */
package com.lanveza.ironsourcelibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.lanveza.ironsourcelibrary.util.Log;

public class SplashActivity extends AppCompatActivity {
    private static final long COUNTER_TIME = 3;
    private static final String TAG = "Splash";
    public static CountDownTimer countDownTimer;
    private long secondsRemaining;
    public static SplashActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        createTimer(COUNTER_TIME);
        AdApplication.loadSplashAds(this);
        // This is assigned after the timer starts. That works because onFinish, which reads it,
        // runs three seconds later as a separate main-thread message.
        mContext = this;
    }

    private void createTimer(long seconds) {
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Ticks give the milliseconds left, and the added one rounds up. For example, 2400
                // ms left gives 2 + 1 = 3 seconds.
                secondsRemaining = l / 1000 + 1;
            }

            @Override
            public void onFinish() {
                secondsRemaining = 0;

                // Any other Application type skips the splash ad and opens MainActivity at once.
                if ((getApplication() instanceof AdApplication)) {
                    AdApplication.showSplashAd(SplashActivity.mContext);
                } else {
                    Log.e(TAG, "Failed to cast application to MyApplication.");
                    startMainActivity();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A countdown that has not finished must not act for a closed splash.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        Log.d(TAG, "toMainActivity");
        finish();
    }
}
