/*
 * UI tests of the community tab, a talk's detail and a user's page, run against the seeded
 * StubServer. Counts, names and texts in the assertions come from that seed data for the logged-in
 * user. failThenLoadMore is shared by the recommended list and the comment list to check that a
 * load-more failing offline does not skip a page.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbetra.baselib.entity.Talk;
import com.dalbetra.baselib.retrofit.RetrofitUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallavia.chn.activity.DynamicActivity;
import com.vallavia.chn.activity.TalkDetailActivity;
import com.vallavia.chn.adapter.UserAdapter;
import com.vallavia.host.AppHost;

import org.junit.Test;

/** The community: recommended users and talks, the follow feed, a talk's detail and a user's page. */
public class CommunityTest extends AppTest {

    private ViewPager community() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_community);
        return main.findViewById(R.id.viewpager);
    }

    @Test
    public void recommendMarksFollowedUsersFollowsAndPagesTalks() throws Exception {
        loginAs(1);
        View page = community().getChildAt(0);
        RecyclerView users = page.findViewById(R.id.rv_user);
        UserAdapter adapter = (UserAdapter) users.getAdapter();
        // For user 1, the first two recommended users are already followed, so only the third can
        // be followed here.
        await(() -> adapter.getData().size() == 3 && adapter.getData().get(0).isCheck() && adapter.getData().get(1).isCheck());
        assertEquals("追风少年", adapter.getData().get(2).nickName);
        assertFalse(adapter.getData().get(2).isCheck());
        // Row index 2 matches adapter index 2 only because all three rows are laid out.
        users.getChildAt(2).findViewById(R.id.iv_follow).performClick();
        awaitToast("关注成功");
        assertTrue(adapter.getData().get(2).isCheck());
        RecyclerView talks = page.findViewById(R.id.rv_talk);
        await(() -> talks.getChildCount() == 5);
        failThenLoadMore(page.findViewById(R.id.refresh_view));
        // Eight is the first page of 5 talks plus the 3 of the page that failed offline and was
        // asked for again.
        await(() -> talks.getChildCount() == 8);
    }

    @Test
    public void followFeedShowsTalksOfFollowedUsers() throws Exception {
        loginAs(1);
        ViewPager pager = community();
        // The follow header switches the pager to page 1, the follow feed.
        click((MainActivity) pager.getContext(), R.id.tv_follow);
        View page = pager.getChildAt(1);
        assertTrue(page.isShown());
        await(() -> count(page, R.id.rv_talk) == 4);
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_view);
        refresh.autoRefresh();
        // The first followed user has two talks: the refresh ends while the second user's are still asked for
        for (int i = 0; i < 500 && refresh.isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        refresh.autoRefresh();
        await(() -> !refresh.isRefreshing() && count(page, R.id.rv_talk) == 4);
        String feed = AppHost.screen(page);
        assertTrue(feed.contains("海边的风") && feed.contains("气象小站"));
    }

    @Test
    public void talkDetailCommentsLikesAndFollows() throws Exception {
        // User 4 views talk 8 by user 1, which already has one comment.
        loginAs(4);
        Talk talk = new Talk();
        talk.id = 8;
        talk.userId = 1;
        talk.user = user(1, "台风观察员");
        talk.content = "台风已减弱为热带低压，感谢大家";
        Bundle extras = new Bundle();
        extras.putSerializable("talk", talk);
        TalkDetailActivity detail = start(TalkDetailActivity.class, extras);
        await(() -> count(detail.getWindow().getDecorView(), R.id.recycler) == 1);
        click(detail, R.id.tv_zan_count);
        await(() -> "1".equals(text(detail, R.id.tv_zan_count)));
        click(detail, R.id.tv_zan_count);
        awaitToast("您已赞过");
        // A new detail screen of the same talk shows the earlier like as a left drawable on the
        // zan view, and the wait for that drawable shows the like is known before the click.
        TalkDetailActivity again = start(TalkDetailActivity.class, extras);
        TextView zan = again.findViewById(R.id.tv_zan_count);
        await(() -> zan.getCompoundDrawables()[0] != null);
        zan.performClick();
        awaitToast("您已赞过");
        // In the seed data user 4 already follows user 1, so the first click unfollows and the
        // second follows again.
        click(detail, R.id.iv_follow);
        awaitToast("取消关注");
        click(detail, R.id.iv_follow);
        awaitToast("关注成功");
        comment(detail, "注意安全");
        await(() -> count(detail.getWindow().getDecorView(), R.id.recycler) == 2);
        assertTrue(screen(detail).contains("注意安全"));
        for (int i = 3; i <= 11; i++) {
            comment(detail, "第" + i + "条");
        }
        await(() -> screen(detail).contains("第11条"));
        // Eleven comments exist, but the list lays out 10, leaving one for the next page that the
        // retried load-more brings in.
        assertEquals(10, count(detail.getWindow().getDecorView(), R.id.recycler));
        failThenLoadMore(detail.findViewById(R.id.refresh_view));
        await(() -> count(detail.getWindow().getDecorView(), R.id.recycler) == 11);
    }

    /** A load-more that fails on a dropped network ends its loading; the next one, online, asks for that page again. */
    private static void failThenLoadMore(SmartRefreshLayout refresh) throws Exception {
        // The offline load-more must end its loading before the client is restored, otherwise the
        // second autoLoadMore could start while the first is still running.
        offline();
        refresh.autoLoadMore();
        await(() -> !refresh.isLoading());
        RetrofitUtil.getInstance().initRetrofit();
        refresh.autoLoadMore();
    }

    /**
     * rl_publish opens the input dialog. The send view must have a listener, or clickDialog fails,
     * and each comment waits for its success toast before the next one.
     */
    private static void comment(TalkDetailActivity detail, String text) {
        click(detail, R.id.rl_publish);
        type(dialog().getWindow().getDecorView(), R.id.et_input_message, text);
        clickDialog(R.id.tv_send);
        awaitToast("评论成功");
    }

    @Test
    public void userPageShowsProfileAndTalks() {
        loginAs(2);
        Bundle extras = new Bundle();
        extras.putSerializable("user", user(1, "台风观察员"));
        DynamicActivity page = start(DynamicActivity.class, extras);
        // User 1 has 3 talks and 3 fans in the seed data.
        await(() -> count(page.getWindow().getDecorView(), R.id.rv_talk) == 3 && "3".equals(text(page, R.id.tv_fans_count)));
        assertEquals("每一次台风都值得认真对待", text(page, R.id.tv_signature));
        ((RecyclerView) page.findViewById(R.id.rv_talk)).getChildAt(0).performClick();
        // A talk opened from a user's page starts the detail with the int extra "type" set to 1.
        assertEquals(1, awaitStarted(page, TalkDetailActivity.class).getIntExtra("type", 0));
        // With no user in the extras the page shows the generic title "动态".
        assertEquals("动态", text(start(DynamicActivity.class, new Bundle()), R.id.tv_head_title));
    }
}
