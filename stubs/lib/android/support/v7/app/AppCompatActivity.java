// Stand-in for android.support.v7.app.AppCompatActivity (support library, not served by any registry).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/** As in the real library: a FragmentActivity (hence a LifecycleOwner hosting support fragments). */
public class AppCompatActivity extends FragmentActivity {
}
