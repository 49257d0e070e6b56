/*
 * Drives the live preview screen against the test server. openPreview makes an anchor and a
 * preview with a description and two ware ids, logs a viewer in, taps the first cell of the third
 * main tab and starts the screen the app asks for. It waits until the ware list holds three items.
 * One test checks the title, description, countdown and wares, and that a ware tap reaches the
 * WeChat SDK. The other opens the share sheet twice, once for the WeChat card and once for the
 * poster. Each clears ShadowLog before the tap whose SDK log it reads.
 */
package com.syletra.beevideo.live;

import static com.syletra.beevideo.live.LiveSteps.inDialog;
import static com.syletra.beevideo.live.LiveSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.live.ui.LiveAnnouncementUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The preview page: countdown, description, wares (each opens the mini program), and its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnnouncementUITest {
    /**
     * Log tag of the WeChat SDK; the tests read a "sendReq failed" entry under it as proof that
     * the app handed a request to the SDK.
     */
    private static final String WECHAT_SDK = "MicroMsg.SDK.WXApiImplV10";

    /** A preview two days and an hour ahead with two wares, opened from the 直播 tab by a logged-in viewer. */
    private static LiveAnnouncementUI openPreview(String anchorPhone, String viewerPhone, String plan) throws Exception {
        // The anchor skips the real-name check (false); only a viewer uses this screen.
        String a = LiveSteps.anchor(anchorPhone, false);
        // Pairs after the plan go to mobile/live/create as extra parameters: the description and
        // the comma-separated ware ids.
        LiveSteps.live(a, "新品预告", plan, "liveDesc", "周末上新", "wareIds", "1001,1002");
        MainUI main = AppHost.login(AppHost.mainScreen(), viewerPhone);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView grid = main.findViewById(R.id.recycler);
        // The grid fills from a network answer, so child 0 exists only after this wait.
        AppHost.waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.iv_titlePicUrl).performClick();
        // next() waits for the intent the tap asked for and starts that activity.
        LiveAnnouncementUI page = LiveSteps.next();
        RecyclerView wares = page.findViewById(R.id.my_recycle_view);
        // Three items are the two wares (1001, 1002) plus one more, written 1 + 2 in the first
        // test; both tests rely on this wait for a loaded list.
        AppHost.waitFor(() -> wares.getAdapter().getItemCount() == 3);
        return page;
    }

    @Test
    public void pageCountsDownShowsTheDescriptionAndWaresThatOpenTheMiniProgram() throws Exception {
        // Plan 49 hours ahead: 2 × 86400000 + 3600000 ms.
        LiveAnnouncementUI page = openPreview("13900000721", "13900000722", LiveSteps.plan(2 * 86400000L + 3600000L));
        assertEquals("新品预告", text(page, R.id.title_tv));
        assertEquals("周末上新", text(page, R.id.info_tv));
        // A few seconds pass before the screen reads the clock, so 49 h shows as 2天 00:59:xx; the
        // pattern allows 00:50 to 00:59. The first argument prints the actual text on failure.
        assertTrue(text(page, R.id.time_tv), text(page, R.id.time_tv).matches("2天 00:5\\d:\\d\\d"));

        RecyclerView wares = page.findViewById(R.id.my_recycle_view);
        assertEquals(1 + 2, wares.getAdapter().getItemCount());
        // Position 2 is the last item, the second ware.
        wares.scrollToPosition(2);
        AppHost.idle(200);
        // After the scroll, the last attached child is that ware's cell; title and price are the
        // test server's ware data.
        assertEquals("蓝牙降噪耳机", text(wares.getChildAt(wares.getChildCount() - 1), R.id.shop_title));
        assertEquals("¥ 199.00", text(wares.getChildAt(wares.getChildCount() - 1), R.id.shop_price));
        // Cleared so the entry read below comes from this click alone.
        ShadowLog.clear();
        wares.getChildAt(wares.getChildCount() - 1).performClick();
        // Read with no wait: the entry is expected as soon as the click returns.
        assertTrue(ShadowLog.getLogsForTag(WECHAT_SDK).get(0).msg.startsWith("sendReq failed"));
    }

    @Test
    public void shareSendsTheWeChatCardAndDrawsThePosterWithItsQrCode() throws Exception {
        // Kept to rebuild the poster's start-time text at the end.
        String plan = LiveSteps.plan(86400000L);
        LiveAnnouncementUI page = openPreview("13900000723", "13900000724", plan);
        ShadowLog.clear();
        page.findViewById(R.id.share_tv).performClick();
        inDialog(R.id.wx_share_ll).performClick();
        // The card is sent only later, so the first entry is awaited before it is read.
        AppHost.waitFor(() -> !ShadowLog.getLogsForTag(WECHAT_SDK).isEmpty());
        assertTrue(ShadowLog.getLogsForTag(WECHAT_SDK).get(0).msg.startsWith("sendReq failed"));

        // The share button is tapped again to bring back the sheet for the poster.
        page.findViewById(R.id.share_tv).performClick();
        inDialog(R.id.create_haibao_ll).performClick();
        // The poster is ready once the QR code image and the background both hold drawables;
        // inDialog searches the newest shown dialog first.
        AppHost.waitFor(() -> inDialog(R.id.code_iv) != null && ((ImageView) inDialog(R.id.code_iv)).getDrawable() != null
                && ((ImageView) inDialog(R.id.poster_bg)).getDrawable() != null);
        assertEquals("直播预告", ((android.widget.TextView) inDialog(R.id.statue_tv)).getText().toString());
        assertEquals("新品预告", ((android.widget.TextView) inDialog(R.id.shop_name_tv)).getText().toString());
        assertEquals("周末上新", ((android.widget.TextView) inDialog(R.id.shop_name_desc)).getText().toString());
        // plan is "yyyy-MM-dd HH:mm:ss": characters 5–7 are the month, 8–10 the day and 11–16
        // HH:mm.
        assertEquals(plan.substring(5, 7) + "月" + plan.substring(8, 10) + "日 " + plan.substring(11, 16) + "开播",
                ((android.widget.TextView) inDialog(R.id.tv_start)).getText().toString());
    }
}
