/*
 * Robolectric tests of the main screen, run against TestServer with data seeded before the screen
 * loads. They cover which tab it opens on and how each tab loads, the login gate on the follow tab
 * and on publishing, drawer and header navigation, the resume prompt for an interrupted live,
 * logout and double-back exit. `rows` reads the list data behind a shown fragment, and `opens`
 * waits for the next started screen and starts it. Several checks poll with `AppHost.waitFor`
 * because loading from the server is asynchronous.
 */
package com.syletra.beevideo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.about.AboutFragment;
import com.syletra.beevideo.about.bean.AboutFragmentBean;
import com.syletra.beevideo.home.fragment.PinterestLiveFragment;
import com.syletra.beevideo.home.mine.EditInfoUI;
import com.syletra.beevideo.home.mine.FansUI;
import com.syletra.beevideo.home.mine.FsjjworkActivity;
import com.syletra.beevideo.home.mine.LikeMeUI;
import com.syletra.beevideo.home.mine.LikeUI;
import com.syletra.beevideo.home.mine.MyUserAccountUi;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.home.mine.SettingUI;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.login.ZMAuthenticationUI;
import com.syletra.beevideo.threedimensional.VideoLogo3DFragemnt;
import com.syletra.beevideo.video.VideoFragment;
import com.syletra.beevideo.video.bean.VideoFragmentBean;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainUITest {

    /**
     * Returns the adapter data of the RecyclerView with the given id inside the first attached
     * fragment of the given type. The cast to BaseQuickAdapter is unchecked, so the caller fixes
     * T. If no fragment of that type is attached, an AssertionError names the type.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(MainUI main, Class<? extends Fragment> type, int list) throws Exception {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((BaseQuickAdapter<T, ?>) ((RecyclerView) f.getView().findViewById(list)).getAdapter()).getData();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void opensOnVideoTabAndEachTabLoadsItsFirstPage() throws Exception {
        // The author, video and live exist on the server before the main screen is created, so the
        // first page of each tab already contains them.
        String author = Authors.author("13900055101");
        Authors.video(author, "tab-video");
        Authors.live(author, "tab-live");
        MainUI main = AppHost.mainScreen();
        ViewPager pager = main.findViewById(R.id.viewpager);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The screen opens on index 1, the video tab, with the tab bar in step.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        AppHost.waitFor(() -> !rows(main, VideoFragment.class, R.id.myRecyView).isEmpty());
        // The explicit type argument is needed because T cannot be inferred through the chained
        // get(0).getVideoDesc() call.
        assertEquals("tab-video", MainUITest.<VideoFragmentBean.data.videoAllList>rows(main, VideoFragment.class, R.id.myRecyView).get(0).getVideoDesc());

        // While logged out, tab 0 sends the user to LoginUI, and the pager is put back on index 1.
        pager.setCurrentItem(0);
        assertEquals(LoginUI.class.getName(), AppHost.nextIntent().getComponent().getClassName());
        assertEquals(1, pager.getCurrentItem());

        AppHost.login(main, "13900055102");
        // The new user follows the author on the server, using the userId that login stored in the
        // preferences.
        TestServer.get("mobile/authoruser/follow", "userId", AppContext.getInstance().getSharedPreferences().getString("userId", ""),
                "authorUserId", author, "type", "1");
        tabs.getTabAt(0).select();
        AppHost.waitFor(() -> rows(main, AboutFragment.class, R.id.recy_view).size() == 2);
        List<AboutFragmentBean.DataBean> feed = rows(main, AboutFragment.class, R.id.recy_view);
        // The follow feed holds the author's video and live. Their type codes must add up to 3, as
        // with video 1 and live 2.
        assertEquals(3, feed.get(0).getNewStreammediaType() + feed.get(1).getNewStreammediaType());

        tabs.getTabAt(2).select();
        AppHost.waitFor(() -> main.findViewById(R.id.tv_articleTitle) != null
                && "tab-live".equals(((TextView) main.findViewById(R.id.tv_articleTitle)).getText().toString()));
        tabs.getTabAt(3).select();
        AppHost.waitFor(() -> !rows(main, VideoLogo3DFragemnt.class, R.id.myRecyView).isEmpty());
        // Revisiting tabs must not reload or duplicate rows: afterwards the follow feed still has
        // 2 rows and the video list keeps the same first item.
        for (int tab : new int[] {1, 2, 1, 0}) {
            tabs.getTabAt(tab).select();
            AppHost.idle(500);
        }
        assertEquals(2, rows(main, AboutFragment.class, R.id.recy_view).size());
        assertEquals("tab-video", MainUITest.<VideoFragmentBean.data.videoAllList>rows(main, VideoFragment.class, R.id.myRecyView).get(0).getVideoDesc());
    }
    /**
     * The one-element array carries the intent out of the lambda, which cannot assign a local
     * variable. The intent is polled until one appears, its target class is checked, and it is
     * started; the new screen must not finish at once.
     */
    private static void opens(Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = AppHost.nextIntent()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        assertFalse(AppHost.start(next[0]).isFinishing());
    }

    @Test
    public void startingWithAnInterruptedLiveOffersToResumeIt() throws Exception {
        String me = Authors.author("13900055701");
        // ID details are saved and the auth review is approved, so the user counts as an
        // authenticated author.
        TestServer.get("mobile/userauth/saveAuthDetail", "userId", me, "idCard", "11010519491231002X", "fullName", "李四",
                "authType", "1", "idCardPic1", TestServer.url() + "img/id.png", "wechatNumber", "lisi");
        TestServer.get("stub/review", "kind", "auth", "id", me, "status", "1");
        // Authors.live creates the live and starts it and never ends it, which leaves an
        // interrupted live on the server.
        String live = Authors.live(me, "interrupted-live");
        AppHost.login(AppHost.mainScreen(), "13900055701");
        // The main screen is created a second time after login; the resume prompt is expected from
        // this start.
        AppHost.mainScreen();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_context) != null);
        Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals("您有中断直播《interrupted-live》是否继续直播？", ((TextView) resume.findViewById(R.id.tv_context)).getText().toString());
        resume.findViewById(R.id.tv_open).performClick();
        Intent[] edit = new Intent[1];
        AppHost.waitFor(() -> (edit[0] = AppHost.nextIntent()) != null);
        assertEquals(EditLiveUI.class.getName(), edit[0].getComponent().getClassName());
        // The resume intent opens EditLiveUI in mode 2 with that live's id.
        assertEquals(live, edit[0].getStringExtra("liveId"));
        assertEquals(2, edit[0].getIntExtra("editAndLiveType", 0));
    }

    @Test
    public void drawerRowsAndHeaderRowsOpenTheirScreens() throws Exception {
        MainUI main = AppHost.login(AppHost.mainScreen(), "13900055201");
        ListView rows = main.findViewById(R.id.drawer_listview_info);
        // Drawer positions 0 to 5 map in order to these screens; each row is clicked with position
        // and id set to i.
        Class<?>[] screens = {MyUserAccountUi.class, LikeUI.class, FsjjworkActivity.class, ReleaseWorksUI.class, ZMAuthenticationUI.class, SettingUI.class};
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            opens(screens[i]);
        }
        main.findViewById(R.id.like_me_ll).performClick();
        opens(LikeMeUI.class);
        main.findViewById(R.id.fans_ll).performClick();
        opens(FansUI.class);
        main.findViewById(R.id.head_rl).performClick();
        opens(EditInfoUI.class);
    }

    @Test
    public void publishButtonAsksForLoginThenOpensRecordOrLiveSheet() throws Exception {
        MainUI main = AppHost.mainScreen();
        main.findViewById(R.id.right_iv).performClick();
        assertEquals(LoginUI.class.getName(), AppHost.nextIntent().getComponent().getClassName());
        AppHost.login(main, "13900055301");
        main.findViewById(R.id.right_iv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.live_ll).isShown());
        sheet.findViewById(R.id.update_video_ll).performClick();
        assertFalse(sheet.isShowing());
        // The sheet closes before the recorder starts; the recorder intent carries a maximum
        // duration of 30000.
        Intent[] record = new Intent[1];
        AppHost.waitFor(() -> (record[0] = AppHost.nextIntent()) != null);
        assertEquals(TCVideoRecordActivity.class.getName(), record[0].getComponent().getClassName());
        assertEquals(30000, record[0].getIntExtra("record_config_max_duration", 0));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndLocksTheDrawer() throws Exception {
        MainUI main = AppHost.login(AppHost.mainScreen(), "13900055401");
        // The session id is read before logout so that the server can later be asked about it.
        String session = AppContext.getInstance().getSharedPreferences().getString("sessionId", "");
        main.findViewById(R.id.login__login_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        // TestServer.get throws IllegalStateException when the server answers with an error.
        // Polling goes on while the old session still works and stops once the error says 登录已失效.
        // Any other exception is not caught.
        AppHost.waitFor(() -> {
            try {
                TestServer.get("app/user/getUserDetailInfo", "sessionId", session);
                return false;
            } catch (IllegalStateException e) {
                return e.getMessage().contains("登录已失效");
            }
        });
        // The null default tells a missing key apart from one that logout set to an empty string.
        assertEquals("", AppContext.getInstance().getSharedPreferences().getString("sessionId", null));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).getDrawerLockMode(Gravity.LEFT));
        // After logout the pager is on index 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void backTwiceWithinTheWindowLeavesTheApp() throws Exception {
        MainUI main = AppHost.mainScreen();
        // The same ACTION_DOWN event is sent each time.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出蜂商视频", ShadowToast.getTextOfLatestToast());
        // 2000 ms of idling runs past the exit window, so the next back only starts a new window
        // and the one after that finishes the screen.
        AppHost.idle(2000);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
