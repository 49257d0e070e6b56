/*
 * Exercises becoming an agent and the agent desk's screens against TestServer. Most tests build
 * their data with AccountSteps.agentWithHost: an approved agent with one invited host whose live
 * got two 10 coin gifts. At the 10% share the note shows, the agent earns 2.0 of those 20 coins.
 * The desk is reached through drawer row 2 by the desk helper, and later screens open from it with
 * AccountSteps.open. Values filled from HTTP answers are read through expect or waits, and every
 * test uses phone numbers of its own.
 */
package com.syletra.beevideo.mine;

import static com.syletra.beevideo.mine.AccountSteps.dialog;
import static com.syletra.beevideo.mine.AccountSteps.expect;
import static com.syletra.beevideo.mine.AccountSteps.open;
import static com.syletra.beevideo.mine.AccountSteps.rows;
import static com.syletra.beevideo.mine.AccountSteps.text;
import static com.syletra.beevideo.mine.AccountSteps.toast;
import static com.syletra.beevideo.mine.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.mine.FsjjworkActivity;
import com.syletra.beevideo.home.mine.HostDetailUI;
import com.syletra.beevideo.home.mine.RegisteredAgentUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Becoming an agent and the agent desk: withdrawal, earnings by month, customers and distributors. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /** The agent desk from the drawer, once its account and identity answers are in. */
    private static Activity desk(String phone) throws Exception {
        Activity desk = AccountSteps.drawer(AppHost.login(AccountSteps.mainScreen(), phone), 2);
        assertTrue(desk instanceof FsjjworkActivity);
        // isfx is compared with the boxed Integer 3, the status AccountSteps.agent passes to
        // stub/review. Once both conditions hold, callers can check desk texts with plain
        // assertEquals instead of expect.
        AppHost.waitFor(() -> ReflectionHelpers.getField(desk, "isfx").equals(3) && !text(desk, R.id.tv_kh).isEmpty());
        return desk;
    }

    @Test
    public void applyWithANameThenTheApprovedAgentGetsTheDesk() throws Exception {
        String phone = "13800002001";
        MainUI main = AppHost.login(AccountSteps.mainScreen(), phone);
        // Before any application, the fsjjr entry opens RegisteredAgentUI offering 申请加入.
        Activity apply = open(main, R.id.fsjjr);
        assertTrue(apply instanceof RegisteredAgentUI);
        expect("申请加入", () -> text(apply, R.id.tv_action));
        apply.findViewById(R.id.tv_action).performClick();
        Dialog form = dialog();
        // An empty name is refused by the form itself, so the toast is checked at once.
        type(form, R.id.et_name, "");
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("姓名不能为空", toast());
        type(form, R.id.et_name, "李经纪");
        form.findViewById(R.id.tv_ok).performClick();
        expect("审核中...", () -> text(apply, R.id.tv_action));
        assertEquals("申请成功,审核中...", toast());
        // While the application is in review, the button opens no new dialog, so the latest dialog
        // is still the form.
        apply.findViewById(R.id.tv_action).performClick();
        assertEquals(form, dialog());

        // The review desk approves the application. Reopening fsjjr then shows 审核通过, and the
        // screen starts the desk by itself, which AppHost.next picks up.
        TestServer.get("stub/review", "kind", "agent", "id", AccountSteps.uid(phone), "status", "3");
        Activity again = open(main, R.id.fsjjr);
        expect("审核通过", () -> text(again, R.id.tv_action));
        assertTrue(AppHost.next() instanceof FsjjworkActivity);
    }

    @Test
    public void agentDeskShowsEarningsAndWithdrawsThem() throws Exception {
        AccountSteps.agentWithHost("13800002011", "13800002012", "13800002013");
        Activity desk = desk("13800002011");
        // The 2.0 appears both as withdrawable and as the accumulated total, while tv_lj_dj reads
        // 0.
        assertEquals("2.0", text(desk, R.id.tv_withdrawal));
        assertEquals("累计收益：2.0", text(desk, R.id.tv_lj));
        assertEquals("0", text(desk, R.id.tv_lj_dj));
        // tv_kh and tv_yyzb each count one: the single customer and the single invited host from
        // agentWithHost.
        assertEquals("1", text(desk, R.id.tv_kh));
        // With no distributors, tv_communicatorcount shows this invite prompt instead of a number.
        // myDistributorsWithSearchAndTheirShare sees 2 there once two agents name this one as
        // broker.
        assertEquals("邀请好友分销", text(desk, R.id.tv_communicatorcount));
        assertEquals("1", text(desk, R.id.tv_yyzb));

        Activity cash = open(desk, R.id.tv_action);
        // The withdrawal screen shows the 2.0 coins as 0.2 yuan at ten coins a yuan. The same 0.20
        // reappears as the single withdrawal record.
        expect("可提现2.0", () -> text(cash, R.id.tx_fsb));
        expect("0.2", () -> text(cash, R.id.tv_fsb_money));
        expect(true, () -> text(cash, R.id.tv_view3).contains("经纪人收益"));
        Activity bind = open(cash, R.id.tv_text8);
        type(bind, R.id.et_name, "李经纪");
        type(bind, R.id.et_user, "li@example.com");
        bind.findViewById(R.id.tv_button_tx).performClick();
        expect("li@example.com", () -> text(cash, R.id.tv_text11));
        cash.findViewById(R.id.tv_all_tx).performClick();
        // The same guard as AccountTest.withdraw: wait for a dialog other than the earlier one
        // before tapping its text4. Here it doesn't also wait for the dialog to be showing.
        Dialog before = dialog();
        cash.findViewById(R.id.tv_button_tx).performClick();
        AppHost.waitFor(() -> dialog() != before);
        dialog().findViewById(R.id.text4).performClick();
        expect("0.0", () -> text(cash, R.id.tv_fsb_money));
        expect("可提现0.0", () -> text(cash, R.id.tx_fsb));
        Activity records = open(cash, R.id.tv_txjl);
        expect(1, () -> rows(records, R.id.rc_withdrawalrecord));
        assertEquals("提现申请金额(0.20元）", text(records, R.id.textView2));
    }

    @Test
    public void earningsByMonthWithBrokerAndHostTabsAndTheShareNote() throws Exception {
        AccountSteps.agentWithHost("13800002021", "13800002022", "13800002023");
        Activity earnings = open(desk("13800002021"), R.id.tv_symx);
        // The earnings screen has a header (ll_head) above a pager: page 0 for the broker's own
        // earnings, page 1 for earnings by host.
        assertTrue(earnings.findViewById(R.id.ll_head).isShown());
        View broker = AccountSteps.page(earnings, 0);
        // Two rows, one per gift, opening on the current month with the 2.0 total.
        expect(2, () -> rows(broker.findViewById(R.id.recyclerview1)));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(broker, R.id.tv_date));
        assertEquals("总收益（蜂商币）：2.0", text(broker, R.id.tv_fsb));
        // pickMonth(false) picks a month of the earliest year, before any record, so the list
        // empties. pickMonth(true) picks 全部, which brings both rows back and labels the date 全部.
        broker.findViewById(R.id.ll_time).performClick();
        AccountSteps.pickMonth(false);
        expect(true, () -> broker.findViewById(R.id.no_data).isShown());
        assertEquals(0, rows(broker.findViewById(R.id.recyclerview1)));
        broker.findViewById(R.id.ll_time).performClick();
        AccountSteps.pickMonth(true);
        expect(2, () -> rows(broker.findViewById(R.id.recyclerview1)));
        assertEquals("全部", text(broker, R.id.tv_date));

        earnings.findViewById(R.id.tv_text2).performClick();
        // One host row. Its gift total of 20 is the two gifts of 10 coins, and its earnings of 2.0
        // match the broker page.
        View hosts = AccountSteps.page(earnings, 1);
        expect(1, () -> rows(hosts.findViewById(R.id.recyclerview1)));
        expect("总收益（蜂商币）：2.0", () -> text(hosts, R.id.tv_maxsy));
        assertEquals("礼物总额（蜂商币）：20", text(hosts, R.id.tvgiftmax));

        earnings.findViewById(R.id.img_right).performClick();
        // The note's 10% is the rate that turns the 20 coins of gifts into the 2.0 total.
        expect("得的分成收益，您当前分成比例为10%", () -> text(dialog().getWindow().getDecorView(), R.id.tv_text));
    }

    /** After this month's earnings, a month without any shows a total of 0, not the month before's. */
    @Test
    public void aMonthWithoutEarningsShowsATotalOfZero() throws Exception {
        AccountSteps.agentWithHost("13800002061", "13800002062", "13800002063");
        View broker = AccountSteps.page(open(desk("13800002061"), R.id.tv_symx), 0);
        // Waiting for this month's 2.0 first makes sure the total was loaded before a month is
        // picked. The later 0 then shows the picked month's answer replaced it.
        expect("总收益（蜂商币）：2.0", () -> text(broker, R.id.tv_fsb));
        broker.findViewById(R.id.ll_time).performClick();
        AccountSteps.pickMonth(false);
        expect(true, () -> broker.findViewById(R.id.no_data).isShown());
        assertEquals("总收益（蜂商币）：0", text(broker, R.id.tv_fsb));
    }

    @Test
    public void aHostsEarningsByMonth() throws Exception {
        AccountSteps.agentWithHost("13800002031", "13800002032", "13800002033");
        Activity earnings = open(desk("13800002031"), R.id.tv_symx);
        earnings.findViewById(R.id.tv_text2).performClick();
        View hosts = AccountSteps.page(earnings, 1).findViewById(R.id.recyclerview1);
        expect(1, () -> rows(hosts));
        // The only host row's item_view opens that host's detail.
        hosts.findViewById(R.id.item_view).performClick();
        Activity host = AppHost.next();
        assertTrue(host instanceof HostDetailUI);
        // The host's default nickname is 用户 plus the last four digits of its phone, 13800002032.
        assertEquals("用户2032", text(host, R.id.tv_name));
        // The detail opens on the current month. Its one live row shows the 2.0 share, the page
        // total 2.0 and the gifts' 20.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(host, R.id.tv_time));
        expect(1, () -> rows(host, R.id.mRecyclerView));
        expect("2.0", () -> text(host, R.id.tv_maxsy));
        assertEquals("20", text(host, R.id.tvgiftmax));
        assertEquals("+2.0", text(host.findViewById(R.id.mRecyclerView), R.id.tv_sy));
        // giftedLive titles each live 直播 plus the host's phone.
        assertEquals("直播13800002032", text(host.findViewById(R.id.mRecyclerView), R.id.tv_name));
        host.findViewById(R.id.ll_time).performClick();
        AccountSteps.pickMonth(false);
        expect(true, () -> host.findViewById(R.id.no_data).isShown());
        host.findViewById(R.id.ll_time).performClick();
        AccountSteps.pickMonth(true);
        expect(1, () -> rows(host, R.id.mRecyclerView));
        assertEquals("全部", text(host, R.id.tv_time));
    }

    @Test
    public void myCustomersWithSearch() throws Exception {
        AccountSteps.agentWithHost("13800002041", "13800002042", "13800002043");
        Activity customers = open(desk("13800002041"), R.id.rl_mycustomer);
        // The one customer is found again by 2043, the end of the number of the viewer who ordered
        // in agentWithHost.
        expect("共1人", () -> text(customers, R.id.tv_all_number));
        assertEquals(1, rows(customers, R.id.rc));
        assertEquals("2.0", text(customers.findViewById(R.id.rc), R.id.tv_sy));
        Activity search = open(customers, R.id.img_right);
        // An empty search is refused with a toast and no request.
        search.findViewById(R.id.bt_sousuo).performClick();
        assertEquals("请输入搜索内容", toast());
        type(search, R.id.view_search, "2043");
        search.findViewById(R.id.bt_sousuo).performClick();
        expect(1, () -> rows(search, R.id.rc));
        // A name that matches nobody shows view_nodata instead of rows.
        type(search, R.id.view_search, "无此人");
        search.findViewById(R.id.bt_sousuo).performClick();
        expect(true, () -> search.findViewById(R.id.view_nodata).isShown());
    }

    @Test
    public void myDistributorsWithSearchAndTheirShare() throws Exception {
        String agent = AccountSteps.agent("13800002051");
        // Both later agents name the first as their broker, which makes them its two distributors.
        AccountSteps.agent("13800002052", agent);
        AccountSteps.agent("13800002053", agent);
        Activity desk = desk("13800002051");
        assertEquals("2", text(desk, R.id.tv_communicatorcount));
        Activity team = open(desk, R.id.rl_mydistribution);
        expect("共2人", () -> text(team, R.id.tv_all_number));
        View first = ((RecyclerView) team.findViewById(R.id.rc)).getChildAt(0);
        first.findViewById(R.id.tv_seting).performClick();
        // The commission coefficient must lie between 0 and 1, so 2 is refused with a toast and
        // the same dialog takes the next value.
        type(dialog(), R.id.et_text, "2");
        dialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("设置佣金系数只能0~1之间", toast());
        type(dialog(), R.id.et_text, "0.3");
        dialog().findViewById(R.id.tv_ok).performClick();
        expect("0.3", () -> text(first, R.id.tv_commission));
        // The server holds 0.3 for 13800002052, so the check relies on the list's first row being
        // that first distributor.
        assertEquals("0.3", TestServer.get("mobile/app/geren", "mainUserId", AccountSteps.uid("13800002052")).getAsJsonObject("data").get("coefficient").getAsString());

        Activity search = open(team, R.id.img_right);
        // Distributors are found by nickname, here 用户 plus 2053, and the row shows the full phone
        // number.
        type(search, R.id.view_search, "用户2053");
        search.findViewById(R.id.bt_sousuo).performClick();
        expect(1, () -> rows(search, R.id.rc));
        assertEquals("13800002053", text(search.findViewById(R.id.rc), R.id.tv_phone));
    }
}
