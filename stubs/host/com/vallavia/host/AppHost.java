// Stand-in for the Android host (launcher and activity manager): Robolectric runs the app, this class starts what the app asks for.
package com.vallavia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Runs the main looper (50 ms of its clock a step) and waits for Rx's io threads until the condition holds, 10 s at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Launches the manifest's launcher activity, as the launcher does. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity an intent names and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the app asked for from this one; null when it asked for none of its own (system screens are passed over). */
    public static Activity startNext(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return start(intent);
            }
            System.out.println("[host] system screen passed over: " + intent.getAction());
        }
        return null;
    }

    /** The texts a screen shows, in layout order. */
    public static String screen(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Prints what a screen shows once its text has stopped changing for half a second. */
    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        String[] last = {""};
        int[] same = {0};
        waitFor(() -> {
            String now = screen(root);
            same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = now;
            return same[0] >= 25;
        });
        System.out.println("[host] " + activity.getClass().getSimpleName() + ": " + last[0]);
    }

    @Test
    public void run() {
        StubServer.start();
        Activity activity = launch();
        print(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[host] dialog: " + screen(dialog.getWindow().getDecorView()));
            System.out.println("[host] the user agrees");
            dialog.findViewById(com.vallavia.chn.R.id.tv_agree).performClick();
        }
        Activity[] current = {activity};
        while (waitFor(() -> shadowOf(current[0]).peekNextStartedActivity() != null)) {
            Activity next = startNext(current[0]);
            if (next != null) {
                current[0] = next;
                print(next);
            }
        }
    }
}
