/*
 * Covers the agent's invitation screens and a replay's gift income. Each test prepares server
 * state through AccountSteps and TestServer, then drives the app from the drawer. Agent tests
 * reach the desk through drawer row 2 and the desk helper, while the replay test uses drawer row
 * 3. Values filled from HTTP answers are checked through expect or waits.
 */
package com.syletra.beevideo.mine;

import static com.syletra.beevideo.mine.AccountSteps.expect;
import static com.syletra.beevideo.mine.AccountSteps.open;
import static com.syletra.beevideo.mine.AccountSteps.rows;
import static com.syletra.beevideo.mine.AccountSteps.text;
import static com.syletra.beevideo.mine.AccountSteps.toast;
import static com.syletra.beevideo.mine.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.mine.InvitationThehost;
import com.syletra.beevideo.home.mine.Invitation_FriendsUI;
import com.syletra.beevideo.home.mine.LiveProfitUI;
import com.syletra.beevideo.home.mine.MyInvitationHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Inviting friends and hosts, the invited hosts, and a replay's gift income. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private static Activity desk(String phone) throws Exception {
        Activity desk = AccountSteps.drawer(AppHost.login(AccountSteps.mainScreen(), phone), 2);
        // Waits for tv_yyzb to fill, so the desk's answers are in before it is used. Unlike
        // AgentTest's desk, it does not check isfx.
        AppHost.waitFor(() -> !text(desk, R.id.tv_yyzb).isEmpty());
        return desk;
    }

    @Test
    public void inviteAFriendWithTheMiniProgramCodeSavedAndShared() throws Exception {
        AccountSteps.agent("13800003001");
        // For this agent, who has no distributors, rl_mydistribution opens the friend invitation
        // screen.
        Activity invite = open(desk("13800003001"), R.id.rl_mydistribution);
        assertTrue(invite instanceof Invitation_FriendsUI);
        assertEquals("用户3001", text(invite, R.id.tv_name));
        // The mini program code image arrives asynchronously, so the test waits for the drawable.
        expect(true, () -> ((ImageView) invite.findViewById(R.id.img_code)).getDrawable() != null);
        invite.findViewById(R.id.tv_save).performClick();
        assertEquals("保存相册成功", toast());
        // Saving writes exactly one file into the dearxy folder of external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "dearxy").list().length);
        // Clearing the log first means only this share attempt counts. The test takes the WeChat
        // SDK's sendReq failed log line as the sign that a share request reached the SDK.
        ShadowLog.clear();
        invite.findViewById(R.id.tv_action).performClick();
        expect(true, () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void inviteAHostByNamePhoneAndSmsCode() throws Exception {
        String agent = AccountSteps.agent("13800003011"), host = "13800003012";
        Activity invite = open(desk("13800003011"), R.id.view_yyzb);
        assertTrue(invite instanceof InvitationThehost);
        // The name is checked first, even before the phone.
        invite.findViewById(R.id.tv_zc).performClick();
        assertEquals("请输入主播姓名", toast());
        // A ten digit number is refused when a code is asked for.
        type(invite, R.id.et_phone, "1380000301");
        invite.findViewById(R.id.tv_action_code).performClick();
        assertEquals("请输入正确的手机号码", toast());
        type(invite, R.id.et_name, "王主播");
        type(invite, R.id.et_phone, host);
        invite.findViewById(R.id.tv_action_code).performClick();
        // A valid request starts the resend countdown at 60.
        assertEquals("60", text(invite, R.id.tv_action_code));
        String code = AccountSteps.sms(host);
        // A wrong code is refused by the server, hence expect.
        type(invite, R.id.et_code, "000000");
        invite.findViewById(R.id.tv_zc).performClick();
        expect("验证码错误", AccountSteps::toast);
        type(invite, R.id.et_code, code);
        invite.findViewById(R.id.tv_zc).performClick();
        AppHost.waitFor(invite::isFinishing);
        assertEquals("邀约申请成功", toast());
        // The server now counts one invitation with status 0 for this agent.
        assertEquals(1, TestServer.get("mobile/app/serchmyinvition", "mainUserId", agent, "status", "0").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void myInvitedHostsVerifiedAndNotWithSearch() throws Exception {
        // agentWithHost's host 甲主播 counts as verified. The two hosts invited only by SMS stay
        // unverified, so the pages hold 1 and 2 rows.
        String agent = AccountSteps.agentWithHost("13800003021", "13800003022", "13800003023");
        AccountSteps.invite(agent, "13800003024", "乙主播");
        AccountSteps.invite(agent, "13800003025", "甲二主播");
        Activity hosts = open(desk("13800003021"), R.id.view_yyzb);
        assertTrue(hosts instanceof MyInvitationHost);
        View verified = AccountSteps.page(hosts, 0).findViewById(R.id.dialog_rv), unverified = AccountSteps.page(hosts, 1).findViewById(R.id.dialog_rv);
        expect(1, () -> rows(verified));
        expect(2, () -> rows(unverified));
        assertEquals("甲主播", text(verified, R.id.tv_name));

        Activity search = open(hosts, R.id.img_right);
        // 甲 matches 甲主播 (verified) and 甲二主播 (unverified), one in each tab. 乙 matches only the
        // unverified 乙主播.
        type(search, R.id.et_text, "甲");
        search.findViewById(R.id.bt_action).performClick();
        expect("已认证（1）", () -> text(search, R.id.tv_text1));
        expect("未认证（1）", () -> text(search, R.id.tv_text2));
        type(search, R.id.et_text, "乙");
        search.findViewById(R.id.bt_action).performClick();
        expect("已认证（0）", () -> text(search, R.id.tv_text1));
        assertEquals(0, rows(AccountSteps.page(search, 0).findViewById(R.id.dialog_rv)));
        expect(1, () -> rows(AccountSteps.page(search, 1).findViewById(R.id.dialog_rv)));
        assertEquals("乙主播", text(AccountSteps.page(search, 1).findViewById(R.id.dialog_rv), R.id.tv_name));
    }

    @Test
    public void aReplaysGiftIncome() throws Exception {
        // Gift 2 at 10 coins and two of gift 1 make the 12 coins of income, with one row per gift
        // call, so three rows.
        AccountSteps.giftedLive("13800003031", "13800003032", "2", "1", "1");
        Activity releases = AccountSteps.drawer(AppHost.login(AccountSteps.mainScreen(), "13800003031"), 3);
        ((TabLayout) releases.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.idle(500);
        releases.findViewById(R.id.look_back_tv).performClick();
        // live_qian may exist in more than one item view. shown returns the first one actually on
        // screen, and the test waits until one appears after the replay tab is opened.
        AppHost.waitFor(() -> AccountSteps.shown(releases.getWindow().getDecorView(), R.id.live_qian) != null);
        AccountSteps.shown(releases.getWindow().getDecorView(), R.id.live_qian).performClick();
        Activity income = AppHost.next();
        assertTrue(income instanceof LiveProfitUI);
        assertEquals("直播13800003031", text(income, R.id.page_header_lable_tv));
        expect("12", () -> text(income, R.id.tv_fsb_number));
        assertEquals(3, rows(income, R.id.recyclerView1));
    }
}
