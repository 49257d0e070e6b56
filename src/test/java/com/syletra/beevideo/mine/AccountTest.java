/*
 * Drives the account screens against TestServer: each test seeds server state through AccountSteps
 * and TestServer calls, logs a phone number of its own into the main screen, opens the account
 * screen from drawer row 0 and checks what the screens show. Values fed by HTTP answers are read
 * through expect or AppHost.waitFor, which poll until they match. Toasts from checks the screen
 * makes before sending any request are asserted at once. Each test has its own phone numbers, so
 * balances and records from one test don't show up in another.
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
import android.view.View;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.mine.CashWithdrawalUI;
import com.syletra.beevideo.home.mine.FsbActivityUi;
import com.syletra.beevideo.home.mine.MyUserAccountUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** My account (balances, gifts, coin and recharge records) and withdrawing to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void myAccountShowsBalancesGiftsCoinAndRechargeRecords() throws Exception {
        String host = "13800001001", id = AccountSteps.uid(host);
        // Gift 1 once and gift 2 three times go to this host. With gift 2 at 10 coins (as
        // agentWithHost states) and gift 1 at 1 coin (as aReplaysGiftIncome's 12 = 10 + 1 + 1
        // implies), that is 31 coins.
        AccountSteps.giftedLive(host, "13800001002", "1", "2*3");
        TestServer.get("stub/recharge", "userId", id, "fmi", "500");
        TestServer.get("mobile/app/userBindingAlipayNumber", "userId", id, "alipayNumber", "a@b.c", "alipayName", "甲");
        // The 0.5 yuan withdrawal takes 5 coins at ten coins a yuan, the rate the 500 coin
        // recharge's row 充值50元 also shows. That leaves 31 - 5 = 26 coins and 2.6 yuan, as checked
        // below.
        TestServer.get("mobile/app/userLaunchExtractCash", "userId", id, "amount", "0.5", "type", "2", "casType", "2");
        Activity account = AccountSteps.drawer(AppHost.login(AccountSteps.mainScreen(), host), 0);
        assertTrue(account instanceof MyUserAccountUi);
        // tv_fm holds the 500 recharged coins, counted apart from the gift coins in tv_fsb_number.
        expect("500", () -> text(account, R.id.tv_fm));
        expect("26", () -> text(account, R.id.tv_fsb_number));
        expect("2.6", () -> text(account, R.id.tv_money));

        Activity gifts = open(account, R.id.tv_gift);
        // One row for each gift call, so the 2*3 call is a single row of +30 rather than three
        // rows of +10.
        expect(2, () -> rows(gifts, R.id.gift_rc));
        assertEquals("+30", text(gifts.findViewById(R.id.gift_rc), R.id.tv_fsb));
        Activity coins = open(account, R.id.tv_fsb);
        expect(3, () -> rows(coins, R.id.rc_fsb));
        Activity tabs = open(coins, R.id.tv_fsb_all);
        // The four tabs' pages should hold 3, 2, 0 and 1 rows. Page i of the pager is read after
        // tab i is tapped, so the page has begun loading.
        int[] tab = {R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4}, expected = {3, 2, 0, 1};
        for (int i = 0; i < 4; i++) {
            tabs.findViewById(tab[i]).performClick();
            View page = AccountSteps.page(tabs, i);
            // A count of 0 would match before the list's answer is in. Waiting for no_data first
            // makes the empty result the loaded one.
            if (expected[i] == 0) {
                expect(true, () -> page.findViewById(R.id.no_data).isShown());
            }
            expect(expected[i], () -> rows(page.findViewById(R.id.recyclerview1)));
        }
        assertEquals("+5", text(AccountSteps.page(tabs, 3).findViewById(R.id.recyclerview1), R.id.gift_name));

        Activity recharges = open(account, R.id.tv_consumption);
        expect(1, () -> rows(recharges, R.id.gift_rc));
        // The recharge row shows the 500 coins as 50 yuan, the ten-to-one rate used throughout
        // these tests.
        assertEquals("充值50元", text(recharges.findViewById(R.id.gift_rc), R.id.live_name));
        assertEquals("+500", text(recharges.findViewById(R.id.gift_rc), R.id.gift_name));
    }

    @Test
    public void withdrawToBoundAlipayThenUnbind() throws Exception {
        String host = "13800001011";
        // Gift 3 alone gives this host the 10.0 yuan withdrawable balance checked below.
        AccountSteps.giftedLive(host, "13800001012", "3");
        Activity cash = open(AccountSteps.drawer(AppHost.login(AccountSteps.mainScreen(), host), 0), R.id.tv_tx);
        expect("可提现余额10.0元", () -> text(cash, R.id.tv_view2));
        expect(true, () -> text(cash, R.id.tv_view3).contains("服务费"));
        // The tap below has to meet the unbound case, which the screen can tell only after its
        // Alipay answer has filled alipayBean; rl_vies1 is the layout shown while no account is
        // bound.
        AppHost.waitFor(() -> ReflectionHelpers.getField(cash, "alipayBean") != null);
        assertTrue(cash.findViewById(R.id.rl_vies1).isShown());
        type(cash, R.id.et_tx_money, "1");
        cash.findViewById(R.id.tv_button_tx).performClick();
        assertEquals("未绑定支付宝", toast());

        // The bind screen checks the name before the account, each with an immediate toast and no
        // request.
        Activity bind = open(cash, R.id.tv_text8);
        bind.findViewById(R.id.tv_button_tx).performClick();
        assertEquals("姓名不能为空", toast());
        type(bind, R.id.et_name, "张三");
        bind.findViewById(R.id.tv_button_tx).performClick();
        assertEquals("账号不能为空", toast());
        type(bind, R.id.et_user, "zs@example.com");
        bind.findViewById(R.id.tv_button_tx).performClick();
        // A successful bind finishes the bind screen. The cash screen then shows the account in
        // tv_text11 and swaps rl_vies1 for rl_vies2.
        AppHost.waitFor(bind::isFinishing);
        expect("zs@example.com", () -> text(cash, R.id.tv_text11));
        assertTrue(cash.findViewById(R.id.rl_vies2).isShown());

        // Withdrawing 2 of 10 leaves 8.0 in tv_fsb_money and 2.0 in tv_fsb_number1, the total
        // withdrawn so far. The second withdrawal takes the remaining 8, giving 0.0 and 10.0.
        type(cash, R.id.et_tx_money, "2");
        withdraw(cash);
        expect("8.0", () -> text(cash, R.id.tv_fsb_money));
        expect("2.0", () -> text(cash, R.id.tv_fsb_number1));
        // tv_all_tx fills the amount field with the whole remaining balance.
        cash.findViewById(R.id.tv_all_tx).performClick();
        assertEquals("8.0", text(cash, R.id.et_tx_money));
        withdraw(cash);
        expect("0.0", () -> text(cash, R.id.tv_fsb_money));
        expect("10.0", () -> text(cash, R.id.tv_fsb_number1));

        // Two withdrawals of 2 and 8 make the 10.00 yuan header, and the fee line reads 0.2 yuan
        // on that sum.
        Activity records = open(cash, R.id.tv_txjl);
        expect(2, () -> rows(records, R.id.rc_withdrawalrecord));
        assertEquals("提现申请金额(10.00元）", text(records, R.id.textView2));
        assertEquals("服务费（0.2元）", text(records, R.id.tv_server));
        Activity fees = open(records, R.id.tv_server);
        View feeList = fees.findViewById(R.id.rc_withdrawalrecord);
        expect(3, () -> rows(feeList));
        // The first tv_text1 in the fee list is a month heading in yyyy年MM月 form. The fees were
        // made moments ago, so the heading is the current month.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(feeList, R.id.tv_text1));

        // Tapping the bound account opens the unbind screen filled with the bound name. Its
        // dialog's tv_open confirms the unbind, after which the cash screen goes back to the
        // unbound layout.
        Activity relieve = open(cash, R.id.tv_text11);
        assertEquals("张三", text(relieve, R.id.et_name));
        relieve.findViewById(R.id.tv_button_tx).performClick();
        dialog().findViewById(R.id.tv_open).performClick();
        AppHost.waitFor(relieve::isFinishing);
        expect(true, () -> cash.findViewById(R.id.rl_vies1).isShown());
    }

    /** On my coin records, 提现 opens the withdrawal screen. */
    @Test
    public void coinRecordsWithdrawOpensTheWithdrawalScreen() throws Exception {
        // A fresh number with no gifts, used only to check that the coin records screen leads to
        // the withdrawal screen with a 0.0 balance.
        Activity coins = open(AccountSteps.drawer(AppHost.login(AccountSteps.mainScreen(), "13800001031"), 0), R.id.tv_fsb);
        assertTrue(coins instanceof FsbActivityUi);
        Activity cash = open(coins, R.id.tv_fsb_tx);
        assertTrue(cash instanceof CashWithdrawalUI);
        expect("可提现余额0.0元", () -> text(cash, R.id.tv_view2));
    }

    @Test
    public void withdrawRefusesZeroAndMoreThanTheBalance() throws Exception {
        String user = "13800001021";
        TestServer.get("mobile/app/userBindingAlipayNumber", "userId", AccountSteps.uid(user), "alipayNumber", "a@b.c", "alipayName", "乙");
        Activity cash = open(AccountSteps.drawer(AppHost.login(AccountSteps.mainScreen(), user), 0), R.id.tv_tx);
        expect(true, () -> cash.findViewById(R.id.rl_vies2).isShown());
        // A zero amount is refused by the screen itself, so the toast is asserted without waiting.
        type(cash, R.id.et_tx_money, "0");
        cash.findViewById(R.id.tv_button_tx).performClick();
        assertEquals("提现金额必须大于0元", toast());
        // 5 exceeds the empty balance. This toast goes through expect because it may come only
        // after an answer arrives.
        type(cash, R.id.et_tx_money, "5");
        cash.findViewById(R.id.tv_button_tx).performClick();
        expect("可提现余额不足", AccountSteps::toast);
        // With a balance of 0, withdrawing everything fills in 0.0.
        cash.findViewById(R.id.tv_all_tx).performClick();
        assertEquals("0.0", text(cash, R.id.et_tx_money));
    }

    /**
     * Each withdrawal asks for confirmation in a new dialog. The dialog of an earlier withdrawal
     * stays the latest until then, so waiting for a different, showing dialog keeps text4 from
     * being tapped on the old one.
     */
    private static void withdraw(Activity cash) throws Exception {
        Dialog before = dialog();
        cash.findViewById(R.id.tv_button_tx).performClick();
        AppHost.waitFor(() -> dialog() != before && dialog().isShowing());
        dialog().findViewById(R.id.text4).performClick();
    }
}
