package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalbetra.baselib.entity.Talk;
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
    public void recommendMarksFollowedUsersFollowsAndPagesTalks() {
        loginAs(1);
        View page = community().getChildAt(0);
        RecyclerView users = page.findViewById(R.id.rv_user);
        UserAdapter adapter = (UserAdapter) users.getAdapter();
        await(() -> adapter.getData().size() == 3 && adapter.getData().get(0).isCheck() && adapter.getData().get(1).isCheck());
        assertEquals("追风少年", adapter.getData().get(2).nickName);
        assertFalse(adapter.getData().get(2).isCheck());
        users.getChildAt(2).findViewById(R.id.iv_follow).performClick();
        awaitToast("关注成功");
        assertTrue(adapter.getData().get(2).isCheck());
        RecyclerView talks = page.findViewById(R.id.rv_talk);
        await(() -> talks.getChildCount() == 5);
        ((SmartRefreshLayout) page.findViewById(R.id.refresh_view)).autoLoadMore();
        await(() -> talks.getChildCount() == 8);
    }

    @Test
    public void followFeedShowsTalksOfFollowedUsers() {
        loginAs(1);
        ViewPager pager = community();
        click((MainActivity) pager.getContext(), R.id.tv_follow);
        View page = pager.getChildAt(1);
        assertTrue(page.isShown());
        await(() -> count(page, R.id.rv_talk) == 4);
        String feed = AppHost.screen(page);
        assertTrue(feed.contains("海边的风") && feed.contains("气象小站"));
    }

    @Test
    public void talkDetailCommentsLikesAndFollows() {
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
        TalkDetailActivity again = start(TalkDetailActivity.class, extras);
        TextView zan = again.findViewById(R.id.tv_zan_count);
        await(() -> zan.getCompoundDrawables()[0] != null);
        zan.performClick();
        awaitToast("您已赞过");
        click(detail, R.id.iv_follow);
        awaitToast("取消关注");
        click(detail, R.id.iv_follow);
        awaitToast("关注成功");
        click(detail, R.id.rl_publish);
        type(dialog().getWindow().getDecorView(), R.id.et_input_message, "注意安全");
        clickDialog(R.id.tv_send);
        awaitToast("评论成功");
        await(() -> count(detail.getWindow().getDecorView(), R.id.recycler) == 2);
        assertTrue(screen(detail).contains("注意安全"));
    }

    @Test
    public void userPageShowsProfileAndTalks() {
        loginAs(2);
        Bundle extras = new Bundle();
        extras.putSerializable("user", user(1, "台风观察员"));
        DynamicActivity page = start(DynamicActivity.class, extras);
        await(() -> count(page.getWindow().getDecorView(), R.id.rv_talk) == 3 && "3".equals(text(page, R.id.tv_fans_count)));
        assertEquals("每一次台风都值得认真对待", text(page, R.id.tv_signature));
        ((RecyclerView) page.findViewById(R.id.rv_talk)).getChildAt(0).performClick();
        assertEquals(1, awaitStarted(page, TalkDetailActivity.class).getIntExtra("type", 0));
    }
}
