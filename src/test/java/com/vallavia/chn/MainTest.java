/*
 * UI tests of MainActivity: switching tabs, back press to exit, the home lists, the "more" links
 * and the news pages. A fresh MainActivity is started before each test. The list counts in the
 * assertions come from the seed data of StubServer.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallavia.chn.activity.WindDetailActivity;
import com.vallavia.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs, the home page and the news pages. */
public class MainTest extends AppTest {

    private MainActivity main;

    @Before
    public void open() {
        main = start(MainActivity.class, null);
    }

    private ViewPager news() {
        return main.findViewById(R.id.viewpager);
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        // The four tab labels are the last texts on the screen.
        assertTrue(screen(main).endsWith(" | 首页 | 资讯 | 社区 | 我的 | "));
        click(main, R.id.rb_news);
        assertTrue(news().isShown());
        click(main, R.id.rb_mine);
        assertFalse(news().isShown());
        assertTrue(main.findViewById(R.id.rl_clear).isShown());
        click(main, R.id.rb_home);
        assertTrue(main.findViewById(R.id.rv_market).isShown());
        // The first back press only shows the toast, and only a second one finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsServerDataAndMoreOpensNews() {
        View home = main.getWindow().getDecorView();
        // 8 tickers, 6 wind items and 10 flashes are the sizes of the server's first pages.
        await(() -> count(home, R.id.rv_market) == 8 && count(home, R.id.rv_wind) == 6 && count(home, R.id.rv_flash) == 10);
        // The ticker row shows the pair name and the change in the form that MyUtil.getMarketName
        // and getMarketChange give.
        assertTrue(screen(main).contains("BTC/USDT | 67321.5 | +1.25%"));
        // Posts MessageEvent(1, 0), which must check the news tab and show its pager.
        click(main, R.id.tv_wind_more);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_news)).isChecked());
        assertTrue(news().isShown());
        click(main, R.id.rb_home);
        // MessageEvent(1, 1) must land on page 1, the flash list.
        click(main, R.id.tv_flash_more);
        assertEquals(1, news().getCurrentItem());
        assertTrue(news().findViewById(R.id.rv_flash).isShown());
    }

    @Test
    public void newsPagesSwitch() {
        click(main, R.id.rb_news);
        click(main, R.id.tv_flash);
        assertEquals(1, news().getCurrentItem());
        assertTrue(news().findViewById(R.id.rv_flash).isShown());
        click(main, R.id.tv_wind);
        assertEquals(0, news().getCurrentItem());
        assertTrue(news().findViewById(R.id.rv_wind_v).isShown());
    }

    @Test
    public void typhoonNewsOpenDetailBehindLogin() {
        click(main, R.id.rb_news);
        RecyclerView head = news().findViewById(R.id.rv_wind_h);
        await(() -> head.getChildCount() == 3 && count(news(), R.id.rv_wind_v) == 3);
        // Without a login the click only opens the login prompt dialog.
        head.getChildAt(0).performClick();
        assertEquals("您还未登录，是否去登录", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        loginAs(1);
        head.getChildAt(0).performClick();
        // The captured intent is started by hand, so the detail reads the item the list put in its
        // extras.
        WindDetailActivity detail = (WindDetailActivity) AppHost.start(awaitStarted(main, WindDetailActivity.class));
        assertEquals("“海燕”减弱为热带低压", text(detail, R.id.tv_title));
        assertTrue(detail.findViewById(R.id.ll_content).isShown());
        // With no extras the detail shows tv_null instead of content.
        WindDetailActivity empty = start(WindDetailActivity.class, null);
        assertTrue(empty.findViewById(R.id.tv_null).isShown());
    }

    @Test
    public void newsFlashPagesByLastId() {
        click(main, R.id.rb_news);
        click(main, R.id.tv_flash);
        RecyclerView list = news().findViewById(R.id.rv_flash);
        await(() -> list.getChildCount() == 10);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadMore();
        // The load-more adds the 2 older flashes, and the next one adds none, so the list stays at
        // 12.
        await(() -> list.getChildCount() == 12 && !refresh.isLoading());
        refresh.autoLoadMore();
        await(() -> !refresh.isLoading());
        assertEquals(12, list.getChildCount());
        // A refresh goes back to the newest page of 10.
        refresh.autoRefresh();
        await(() -> list.getChildCount() == 10);
    }
}
