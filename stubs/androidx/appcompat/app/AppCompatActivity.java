/*
 * Stand-in for androidx.appcompat's AppCompatActivity, whose AARs this build cannot put on its
 * class path: a plain Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the androidx class, which extends FragmentActivity, this is a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
