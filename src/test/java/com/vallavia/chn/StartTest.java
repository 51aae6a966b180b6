/*
 * Launches the app from its launcher intent through AppHost.launch and checks where the splash
 * goes, depending on the channel answer that StubServer is told to give. It also checks the
 * back-key handling of AgentWebActivity. Tests other than the first leave the first-run flag as
 * AppTest sets it.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalbetra.baselib.util.SpUtils;
import com.vallavia.chn.activity.AgentWebActivity;
import com.vallavia.chn.base.MyApplication;
import com.vallavia.host.AppHost;
import com.vallavia.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The splash's channel switch and the web page it may open. */
public class StartTest extends AppTest {

    /**
     * The web page that the channel answer points to, and the url that AgentWebActivity is
     * expected to receive.
     */
    private static final String WEB = StubServer.BASE + "page/web";

    @Test
    public void firstRunAgreementThenChannelOffOpensMain() {
        // With the first-run flag set, the splash shows an agreement dialog first. Agreeing clears
        // the flag, and with no setChannel call the splash opens MainActivity and finishes.
        SpUtils.saveIsFirst(true, context);
        Activity splash = AppHost.launch();
        assertTrue(dialog().isShowing());
        clickDialog(R.id.tv_agree);
        assertFalse(SpUtils.getIsFirst(context));
        awaitStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void channelOnOpensItsWebPage() {
        server.setChannel("chn_official", 1, WEB);
        Activity splash = AppHost.launch();
        assertEquals(WEB, awaitStarted(splash, AgentWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void unknownChannelAsksTheSecondStep() {
        server.setChannel("chn_official", 1, WEB);
        // The first channel name is changed to one the server was not set for, yet the web page
        // still opens.
        MyApplication.Companion.setChannelFirst("other");
        Activity splash = AppHost.launch();
        assertEquals(WEB, awaitStarted(splash, AgentWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void failedSecondStepOpensMain() {
        server.setChannel("chn_official", 1, WEB);
        MyApplication.Companion.setChannelFirst("other");
        // With the second step pointed at api/none, the splash falls back to MainActivity.
        MyApplication.Companion.setChannelSecond(StubServer.BASE + "api/none");
        awaitStarted(AppHost.launch(), MainActivity.class);
    }

    @Test
    public void webPageLoadsAndBackTwiceCloses() {
        Bundle extras = new Bundle();
        extras.putString("url", WEB);
        AgentWebActivity web = start(AgentWebActivity.class, extras);
        // The WebView is the first child of the first child of web_view.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0)).getChildAt(0);
        assertEquals(WEB, shadowOf(view).getLastLoadedUrl());
        // The first back press only shows a toast and keeps the page open. The second press
        // finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());
    }
}
