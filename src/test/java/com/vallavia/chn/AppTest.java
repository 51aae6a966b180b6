/*
 * Base class for Robolectric UI tests of the app. Before each test it starts StubServer, resets
 * it, rebuilds Retrofit through RetrofitUtil and clears the first-launch flag. The helpers start
 * activities through AppHost, poll conditions with AppHost.waitFor, and type into or click views.
 * Because click resets ShadowToast, a following awaitToast only sees toasts caused by that click.
 * offline() swaps the private apiService of the RetrofitUtil singleton for one whose every call
 * fails, and the next initRetrofit() restores a working one.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbetra.baselib.entity.User;
import com.dalbetra.baselib.retrofit.ApiService;
import com.dalbetra.baselib.retrofit.RetrofitUtil;
import com.dalbetra.baselib.util.SpUtils;
import com.vallavia.host.AppHost;
import com.vallavia.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Runs the app's screens under Robolectric against the stand-in server, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
        // Runs after the server has started, and it also undoes an offline() left by an earlier
        // test, since both write the same singleton.
        RetrofitUtil.getInstance().initRetrofit();
        SpUtils.saveIsFirst(false, context);
    }

    /** Until RetrofitUtil is initialised again, every request of the app fails as on a dropped network. */
    protected static void offline() throws Exception {
        // Reflection is used because apiService is private. The new instance keeps the same base
        // URL, Gson converter and RxJava2 adapter, so every ApiService method still returns its
        // usual type; the interceptor makes each request fail with an IOException before it is
        // sent.
        Field api = RetrofitUtil.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(RetrofitUtil.getInstance(), new Retrofit.Builder().baseUrl(RetrofitUtil.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    throw new IOException("offline");
                }).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ApiService.class));
    }

    protected static User user(int id, String nickName) {
        User user = new User();
        user.id = id;
        user.nickName = nickName;
        return user;
    }

    /** Logs in as a seed user the way LoginActivity does after the server's answer. */
    protected void loginAs(int id) {
        // Only the id is stored, and the nickname stays null.
        SpUtils.saveUserInfo(context, user(id, null));
        SpUtils.saveLoginState(true, context);
    }

    protected <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(context, type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Fails with ClassCastException if AppHost returns an activity of another type.
        return type.cast(AppHost.start(intent));
    }

    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", AppHost.waitFor(condition));
    }

    protected static void awaitToast(String text) {
        // Only the latest toast counts, so a matching toast that a later one replaces does not
        // satisfy the wait.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks a view; toasts shown before it are forgotten. */
    protected static void click(Activity activity, int id) {
        // Cleared first, so a toast left from an earlier step cannot satisfy a following
        // awaitToast.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
    }

    /** How many items a list shows. */
    protected static int count(View root, int id) {
        // Counts attached child views, which are the items currently laid out, not the adapter's
        // size.
        return ((ViewGroup) root.findViewById(id)).getChildCount();
    }

    /** The text of everything the screen shows. */
    protected static String screen(Activity activity) {
        return AppHost.screen(activity.getWindow().getDecorView());
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog on top. */
    protected static void clickDialog(int id) {
        ShadowToast.reset();
        // performClick returns true only when the view has a click listener, so clicking a view
        // without one fails the test.
        assertTrue(dialog().findViewById(id).performClick());
    }

    /** Waits until the activity asks the host to start one of the given type, and returns that intent. */
    protected static Intent awaitStarted(Activity from, Class<? extends Activity> type) {
        // The one-element array lets the lambda keep a match across polls. Each poll drains
        // Robolectric's queue of started intents, so intents for other activities found before the
        // match are consumed and lost.
        Intent[] found = {null};
        await(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
