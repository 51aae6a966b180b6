/*
 * Drives the mine tab, account, profile edit, account switch and follow screens under Robolectric
 * against the stub server, and checks what each one shows, starts and saves. Every test except the
 * logged-out one first calls loginAs(1). The numbers and names it expects are the stub server's
 * data for user 1. Replies come back asynchronously, so the test polls with await and awaitToast
 * before it asserts.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbetra.baselib.entity.User;
import com.dalbetra.baselib.retrofit.RetrofitUtil;
import com.dalbetra.baselib.util.SpUtils;
import com.vallavia.chn.activity.AccountActivity;
import com.vallavia.chn.activity.EditActivity;
import com.vallavia.chn.activity.FollowActivity;
import com.vallavia.chn.activity.LoginActivity;
import com.vallavia.chn.activity.PrivacyActivity;
import com.vallavia.chn.activity.SwitchPhoneActivity;
import com.vallavia.chn.adapter.SwitchAdapter;
import com.vallavia.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Mine, account, profile editing, switching accounts, and the follow and fans lists. */
public class ProfileTest extends AppTest {

    /**
     * Starts MainActivity with no extras and clicks the rb_mine tab, so each caller begins on the
     * mine page.
     */
    private MainActivity mine() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_mine);
        return main;
    }

    /**
     * Reads tv_content from the window of the dialog that dialog() returns. Callers use it right
     * after a click that opens a confirmation dialog.
     */
    private static String dialogText() {
        return text(dialog().getWindow().getDecorView(), R.id.tv_content);
    }

    @Test
    public void loggedOutMineAsksToLogIn() {
        MainActivity main = mine();
        assertEquals("点击登录", text(main, R.id.tv_nick_name));
        // When logged out, the fans entry asks the user to log in instead of opening the list.
        // Confirming with tv_sure starts LoginActivity.
        click(main, R.id.ll_fans);
        assertEquals("您还未登录，是否去登录", dialogText());
        clickDialog(R.id.tv_sure);
        awaitStarted(main, LoginActivity.class);
        click(main, R.id.rl_user);
        awaitStarted(main, LoginActivity.class);
        // The agreement row opens PrivacyActivity and passes the page title in the title extra.
        click(main, R.id.rl_agreement);
        assertEquals("用户协议", awaitStarted(main, PrivacyActivity.class).getStringExtra("title"));
    }

    @Test
    public void loggedInMineShowsTheProfileAndClearsTheCache() throws Exception {
        loginAs(1);
        // A 4096-byte file in the cache dir makes the cache label show more than 0.00KB before the
        // clear, so the test can see it drop.
        File cached = new File(context.getCacheDir(), "page.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        MainActivity main = mine();
        // The profile arrives from the server, so the test waits for the nickname first. It then
        // checks follow 2, fans 3 and talks 3, joined with | into one assertion.
        await(() -> "台风观察员".equals(text(main, R.id.tv_nick_name)));
        assertEquals("2|3|3", text(main, R.id.tv_follow_count) + "|" + text(main, R.id.tv_fans_count) + "|" + text(main, R.id.tv_talk_count));
        assertFalse("0.00KB".equals(text(main, R.id.tv_cache)));
        // Clearing must reset the label to 0.00KB and also delete the file written above.
        click(main, R.id.rl_clear);
        awaitToast("清除完成");
        assertEquals("0.00KB", text(main, R.id.tv_cache));
        assertFalse(cached.exists());
        click(main, R.id.ll_follow);
        // The follow list opened from mine carries type 1. The follow test below uses type 2 for
        // the fans list.
        assertEquals(1, awaitStarted(main, FollowActivity.class).getIntExtra("type", 0));
        // A second MainActivity starts a clear and is destroyed straight away. The main looper
        // then runs 2 s of its clock, so the test fails if work that finishes after the page is
        // gone throws.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        click(left.get(), R.id.rb_mine);
        click(left.get(), R.id.rl_clear);
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void accountOpensSwitchAndEditAndLogsOut() {
        loginAs(1);
        AccountActivity account = start(AccountActivity.class, null);
        click(account, R.id.rl_switch);
        awaitStarted(account, SwitchPhoneActivity.class);
        click(account, R.id.iv_edit);
        awaitStarted(account, EditActivity.class);
        // Logging out goes through a confirmation dialog. After tv_sure the test checks the toast,
        // the stored login state and that the activity is finishing.
        click(account, R.id.iv_exit);
        assertEquals("是否退出登录", dialogText());
        clickDialog(R.id.tv_sure);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtils.getLoginState(context));
        assertTrue(account.isFinishing());
    }

    @Test
    public void editSavesNameSignatureAndPicture() throws Exception {
        loginAs(1);
        EditActivity edit = start(EditActivity.class, null);
        // Each field is edited in a dialog's et_content and saved with that dialog's tv_sure. Only
        // the nickname is checked on screen; the signature is checked on the server below.
        click(edit, R.id.tv_nick_name);
        type(dialog().getWindow().getDecorView(), R.id.et_content, "风眼");
        clickDialog(R.id.tv_sure);
        click(edit, R.id.tv_signature);
        type(dialog().getWindow().getDecorView(), R.id.et_content, "台风过后是晴天");
        clickDialog(R.id.tv_sure);
        assertEquals("风眼", text(edit, R.id.tv_nick_name));
        click(edit, R.id.rl_camera);
        // The camera row asks for ACTION_GET_CONTENT for a result. The test answers with a file
        // Uri of a three-byte head.png that it wrote to the cache dir.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(context.getCacheDir(), "head.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(edit, R.id.tv_head_sure);
        awaitToast("修改成功");
        // Reading user 1 back through the app's own Api shows what the server stored: the new name
        // and signature, and a head path under StubServer.BASE upload/.
        User saved = RetrofitUtil.getInstance().Api().getUser(1).blockingFirst().data;
        assertEquals("风眼 台风过后是晴天", saved.nickName + " " + saved.signature);
        assertTrue(saved.head.startsWith(StubServer.BASE + "upload/"));
    }

    @Test
    public void switchAccountChangesTheCurrentUser() {
        // Two saved accounts, logged in as 1. The adapter marks the first entry checked and the
        // second unchecked.
        SpUtils.saveAccount(context, user(1, "台风观察员"));
        SpUtils.saveAccount(context, user(2, "海边的风"));
        loginAs(1);
        SwitchPhoneActivity switcher = start(SwitchPhoneActivity.class, null);
        RecyclerView list = switcher.findViewById(R.id.recycler);
        SwitchAdapter adapter = (SwitchAdapter) list.getAdapter();
        assertTrue(adapter.getData().get(0).isCheck());
        assertFalse(adapter.getData().get(1).isCheck());
        // Clicking the second row switches the stored user to id 2 and closes the screen.
        list.getChildAt(1).performClick();
        awaitToast("切换成功");
        assertEquals(2, SpUtils.getUserInfo(context).id);
        assertTrue(switcher.isFinishing());
    }

    @Test
    public void followListUnfollowsAndFansListHasNoButton() {
        loginAs(1);
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        FollowActivity follows = start(FollowActivity.class, extras);
        RecyclerView list = follows.findViewById(R.id.recycler);
        // Rows come from the server, so the test waits for both followed users before it clicks.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.iv_follow).performClick();
        // Unfollowing needs the confirm dialog's tv_follow_sure. The list then drops from 2 rows
        // to 1.
        clickDialog(R.id.tv_follow_sure);
        awaitToast("取消关注");
        assertEquals(1, list.getChildCount());
        // The same Bundle is reused with type 2, which opens the fans list. Its three rows keep
        // the follow button GONE.
        extras.putInt("type", 2);
        FollowActivity fans = start(FollowActivity.class, extras);
        RecyclerView fansList = fans.findViewById(R.id.recycler);
        await(() -> fansList.getChildCount() == 3);
        assertEquals(View.GONE, fansList.getChildAt(0).findViewById(R.id.iv_follow).getVisibility());
    }
}
