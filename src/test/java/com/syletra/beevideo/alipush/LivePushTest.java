/*
 * Drives the anchor's live room end to end. Each test makes an anchor on the server and has the
 * identity approved, then walks the UI from the main screen through the publish sheet and
 * EditLiveUI until the room fragment opens. Viewers act by calling the test server directly, and
 * the test then waits for the room to show the result. Static fields keep the current main screen,
 * room and heartbeat service so the @After method can tear them down. Helpers find the fragment by
 * tag, read its private fields by reflection, find views inside shown dialogs, and wait while app
 * time advances, because the room reacts through timers, polling and its socket service.
 */
package com.syletra.beevideo.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.syletra.alipush.fragment.mLivePushFragment;
import com.syletra.beelibrary.http.bean.HeadBean;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.heartbeatServer;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.zhihu.matisse.Matisse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The anchor's live room (alipush mLivePushFragment): a live created in EditLiveUI, then each job of the room. */
@RunWith(RobolectricTestRunner.class)
public class LivePushTest {
    /**
     * Set by room() and onAir() and cleared in closeRoom; they are static so closeRoom can reach
     * them after a test method has returned or failed part-way.
     */
    private static MainUI home;
    private static EditLiveUI open;
    /**
     * Null whenever the test never called onAir, so closeRoom destroys a service only when one was
     * built.
     */
    private static ServiceController<heartbeatServer> socket;

    /**
     * Closes the room and its socket, deletes the live and takes the test's screens off EventBus (Robolectric never
     * destroys them), so no timer, poll, socket, live or login event of this test reaches the next one.
     */
    @After
    public void closeRoom() throws Exception {
        // Each screen is unregistered only when it is non-null and currently registered, so a test
        // that failed before room() set both fields still cleans up.
        for (Object screen : new Object[]{home, open}) {
            if (screen != null && EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        // The server-side delete runs only when the room fragment was actually added; a room that
        // never opened has no live id in fragment arguments to read.
        if (open != null && frag(open) != null) {
            // The delete needs the author id, which is read back from the server's live record
            // rather than kept from the login.
            TestServer.get("mobile/live/delete", "liveId", liveId(open), "authorUserId", live(liveId(open)).get("authorUserId").getAsString());
            // The timer is read by reflection and is cancelled only when the field holds one.
            if (field(frag(open), "mTimer") != null) {
                ((java.util.Timer) field(frag(open), "mTimer")).cancel();
            }
            // commitNowAllowingStateLoss removes the fragment immediately, even if the activity
            // has already saved its state.
            open.getSupportFragmentManager().beginTransaction().remove(frag(open)).commitNowAllowingStateLoss();
        }
        if (socket != null) {
            // destroy takes the service through onDestroy via its Robolectric controller.
            socket.destroy();
        }
        home = null;
        open = null;
        socket = null;
    }

    /** An approved anchor logs in, picks a personal live in the publish sheet, fills EditLiveUI and publishes: the room opens. */
    private static EditLiveUI room(String phone) throws Exception {
        // The anchor's session and identity details are created directly on the server, so the
        // approval below exists before the UI login happens.
        TestServer.Session s = TestServer.login(phone);
        TestServer.get("mobile/userauth/saveAuthDetail", "userId", s.userId, "fullName", "主播", "idCard", "11010519491231002X", "idCardPic1", "x");
        // The review stub sets the identity record to status 1, which the rest of the setup treats
        // as approved.
        TestServer.get("stub/review", "kind", "auth", "id", s.userId, "status", "1");
        // All the room's permissions are granted up front, so the app's permission checks pass and
        // no system dialog interrupts the flow.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // home is assigned as soon as the main screen exists, so closeRoom can unregister it even
        // if a later step fails.
        MainUI main = home = AppHost.login(AppHost.mainScreen(), phone);
        main.findViewById(R.id.right_iv).performClick();
        // 300 ms of app time lets the publish sheet show before dialog() searches for its live
        // row.
        AppHost.idle(300);
        // dialog() returns the sheet's root view, and the same id is looked up again from that
        // root to click it.
        dialog(R.id.live_ll).findViewById(R.id.live_ll).performClick();
        Activity type = next();
        type.findViewById(R.id.person_rl).performClick();
        type.findViewById(R.id.next_tv).performClick();
        EditLiveUI edit = next();
        edit.findViewById(R.id.img_views7).performClick();
        ((EditText) edit.findViewById(R.id.code_et)).setText("今晚上新");
        // The add button asks to start an image picker; the test never runs the picker and instead
        // answers its intent with a result.
        edit.findViewById(R.id.add_iv).performClick();
        File cover = new File(AppHost.app().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A blank 40x40 PNG in the cache directory serves as the cover file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(cover.getPath());
        // AppHost.nextIntent gives the picker intent the add button just requested, and
        // receiveResult delivers RESULT_OK with the cover path under Matisse's selection-path
        // extra.
        shadowOf(edit).receiveResult(AppHost.nextIntent(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        AppHost.idle(300);
        // Publishing makes the room fragment appear; the wait ends only when the fragment also has
        // its view, since the helpers read views from it.
        edit.findViewById(R.id.login__login_btn).performClick();
        until(() -> frag(edit) != null && frag(edit).getView() != null);
        // open is set only now, so closeRoom deletes a live only for a room that fully opened.
        return open = edit;
    }

    /** The countdown runs out and the live starts; the room's heartbeat service is started as the system would. */
    private static void onAir(EditLiveUI edit) throws Exception {
        // The one-slot array lets the lambda store the intent it finds.
        Intent[] service = new Intent[1];
        until(() -> {
            // Started services are drained one at a time. Intents for other services are discarded
            // by setting the slot back to null, and draining stops once the heartbeat service's
            // intent has been stored.
            for (Intent i = shadowOf(AppHost.app()).getNextStartedService(); i != null && service[0] == null; i = shadowOf(AppHost.app()).getNextStartedService()) {
                service[0] = i.getComponent().getClassName().equals(heartbeatServer.class.getName()) ? i : null;
            }
            return service[0] != null;
        });
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and given onCreate and then onStartCommand with flags 0 and start id 1.
        socket = Robolectric.buildService(heartbeatServer.class, service[0]).create().startCommand(0, 1);
        // Half a second of app time lets the service's first work reach the room.
        AppHost.idle(500);
    }

    /**
     * Unlike AppHost.next, this keeps waiting, within waitFor's real-time limit, for the app to
     * ask for an activity, because the request may follow a server reply. It fails rather than
     * returning null.
     */
    private static <T extends Activity> T next() throws Exception {
        Intent[] intent = new Intent[1];
        AppHost.waitFor(() -> (intent[0] = AppHost.nextIntent()) != null);
        return AppHost.start(intent[0]);
    }

    /** Waits (within AppHost.waitFor's real-time limit) while letting app time pass. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // Each check first advances 50 ms of app time through AppHost.idle, in addition to the 10
        // ms that waitFor idles itself, so the room's timers and polls keep firing while the wait
        // lasts.
        AppHost.waitFor(() -> {
            AppHost.idle(50);
            return condition.call();
        });
    }

    /**
     * Null until the publish has added the fragment under this tag; closeRoom and room() both rely
     * on that null.
     */
    private static mLivePushFragment frag(EditLiveUI edit) {
        return (mLivePushFragment) edit.getSupportFragmentManager().findFragmentByTag("mLivePushFragment");
    }

    private static View view(EditLiveUI edit, int id) {
        return frag(edit).getView().findViewById(id);
    }

    private static String text(View root, int id) {
        // String.valueOf turns the CharSequence into a String so that equals, matches and
        // compareTo work on the text.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static String text(EditLiveUI edit, int id) {
        return text(frag(edit).getView(), id);
    }

    private static void click(EditLiveUI edit, int id) {
        view(edit, id).performClick();
    }

    /** The showing dialog that holds the view, or null. */
    private static View dialog(int id) {
        // Shown dialogs are searched newest first, so when several contain the id, the one opened
        // last wins. Dismissed dialogs stay in the list but fail isShowing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    /** All texts under a view, in order. */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // Every TextView's text is followed by '|'. A row with a name and a button therefore gives
        // "name|button|", which the tests match with startsWith, contains or equals.
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        // Children are visited depth-first in child order, and hidden views are included as well.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    private static int count(RecyclerView list) {
        // Counts the adapter's data rather than the laid-out rows, so items scrolled off screen
        // are included.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View settings(EditLiveUI edit) {
        // The settings icon opens a sheet, and the returned root is that of the dialog holding the
        // grid, ready for pick().
        click(edit, R.id.shezhi_iv);
        AppHost.idle(300);
        return dialog(R.id.my_grid);
    }

    private static void pick(View grid, int position) {
        GridView g = grid.findViewById(R.id.my_grid);
        // performItemClick needs the child view at that position, so the grid must already be laid
        // out; the position is also passed as the item id.
        g.performItemClick(g.getChildAt(position), position, position);
        AppHost.idle(300);
    }

    private static Object field(Object o, String name) throws Exception {
        // The search walks up the class chain so that private fields declared in a superclass are
        // found; NoSuchFieldException escapes only once Object itself lacks the name.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) {
                    throw e;
                }
            }
        }
    }

    private static Object pusher(EditLiveUI edit) throws Exception {
        // The fragment's private pusher; the tests read its level, filter, mirror, camera and
        // preview fields by reflection.
        return field(frag(edit), "mLivePusher");
    }

    /** The header's avatar row: contribution leaders (type 0), then the others (type 1). */
    @SuppressWarnings("unchecked")
    private static List<HeadBean> avatars(EditLiveUI edit) throws Exception {
        // Reaches through two private fields, from the fragment's livePushAdapter to that
        // adapter's list.
        return (List<HeadBean>) field(field(frag(edit), "livePushAdapter"), "list");
    }

    private static String liveId(EditLiveUI edit) {
        // The live id is read from the room fragment's arguments, so it is available only while
        // the fragment exists.
        return frag(edit).getArguments().getString("liveId");
    }

    private static JsonObject live(String liveId) {
        // Reads the server's current record for the live, which the tests use for its status,
        // author, coin total and ware list.
        return TestServer.get("mobile/live/info", "liveId", liveId).getAsJsonObject("data");
    }

    private static void say(TestServer.Session viewer, String liveId, int type, String content) {
        // Posts as the viewer directly to the server. The tests send type 6 before expecting an
        // arrival line and type 1 before expecting a chat line.
        TestServer.get("mobile/live/msg/sendV2", "mainUserId", viewer.userId, "content", content, "liveId", liveId, "type", "" + type);
    }

    /** The pusher refuses the SDK's licence (the app has none): the room shows the licence dialog, whose 确定 stops the push and hides the preview. */
    private static void licenceRefused(EditLiveUI edit) {
        // The latest alert dialog at this point must be the licence one, which the title check
        // confirms.
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("推流失败", String.valueOf(shadowOf(refused).getTitle()));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        // GONE on the preview view shows that the positive button's handler ran.
        assertEquals(View.GONE, frag(edit).getmPusherView().getVisibility());
    }

    @Test
    public void countdownStartsTheLiveOnTheServerThenTheLicenceRefusedPusherAndTheClock() throws Exception {
        // Before the countdown ends, the live is still at status 0 on the server and ch_text shows
        // a single digit from 1 to 9.
        EditLiveUI edit = room("13900000811");
        String liveId = liveId(edit);
        assertEquals(0, live(liveId).get("status").getAsInt());
        assertTrue(text(edit, R.id.ch_text).matches("[1-9]"));
        // Tapping close during the countdown opens no close-live dialog.
        click(edit, R.id.close_iv);
        assertNull(dialog(R.id.close_live));

        // Going on air moves the server's live status from 0 to 1.
        onAir(edit);
        assertEquals(1, live(liveId).get("status").getAsInt());
        licenceRefused(edit);
        // After six seconds of app time, the test waits for the clock text to reach 00:00:06. A
        // string comparison is enough because the text has the fixed-width hh:mm:ss form.
        AppHost.idle(6000);
        until(() -> text(edit, R.id.timerView).compareTo("00:00:06") >= 0);
    }

    @Test
    public void headerFillsAndRefreshesAndViewersEventsReachTheRoomThroughItsSocket() throws Exception {
        EditLiveUI edit = room("13900000812");
        String liveId = liveId(edit);
        onAir(edit);
        JsonObject info = live(liveId);
        // The header is filled from the server's live info: the author name, then "ID:" plus the
        // author's fsNumber, with popularity and follow count both starting at 0.
        until(() -> text(edit, R.id.name_tv).equals(info.get("authorUserName").getAsString()));
        String fsNumber = TestServer.get("mobile/authoruser/info", "authorUserId", info.get("authorUserId").getAsString()).getAsJsonObject("data").get("fsNumber").getAsString();
        assertEquals("ID:" + fsNumber, text(edit, R.id.id_card_tv));
        assertEquals("人气0", text(edit, R.id.Number));
        assertEquals("关注(0)", text(edit, R.id.tv_guanzhu));

        TestServer.Session v = TestServer.login("13900000912"), w = TestServer.login("13900000922");
        say(v, liveId, 6, "来了");
        say(w, liveId, 6, "来了");
        // The recharges give v and w coins to spend on the gifts that follow.
        TestServer.get("stub/recharge", "userId", v.userId, "fmi", "300");
        TestServer.get("stub/recharge", "userId", w.userId, "fmi", "1000");
        say(v, liveId, 1, "你好呀");
        // The chat line appears in the list as name:content, and the arrival banner names the
        // first arrival with a count of 2.
        until(() -> texts(view(edit, R.id.live_danmu_rv)).contains("用户0912:你好呀"));
        until(() -> text(edit, R.id.userName_tv).equals("用户0912等2人来了"));

        // Gift 2 first shows a combo of X1. The same sender's second request with number 2 raises
        // it to X3 (1 + 2).
        TestServer.get("stub/gift", "liveId", liveId, "mainUserId", v.userId, "giftId", "2");
        until(() -> view(edit, R.id.rl_gift1).isShown() && text(edit, R.id.giftnumber1).equals("X1"));
        TestServer.get("stub/gift", "liveId", liveId, "mainUserId", v.userId, "giftId", "2", "number", "2");
        until(() -> text(edit, R.id.giftnumber1).equals("X3"));
        assertEquals("用户0912", text(edit, R.id.tv_send_name1));
        assertEquals("鲜花", text(edit, R.id.tv_send_giftname));
        // Each gift 2 is worth 10 coins here, so three of them make the header read 30.
        until(() -> text(edit, R.id.tv_gift).equals("蜂商币(30)"));
        assertTrue(texts(view(edit, R.id.live_danmu_rv)).contains("用户0912:送来一个 鲜花"));
        // Gift 3 goes to the big-gift banner with the sender's name, not to the combo row.
        TestServer.get("stub/gift", "liveId", liveId, "mainUserId", w.userId, "giftId", "3");
        until(() -> view(edit, R.id.rl_send_title).isShown() && view(edit, R.id.gift).isShown());
        assertEquals("送出一个火箭", text(edit, R.id.send_gift_name));
        assertEquals("用户0922", text(edit, R.id.send_name));
        // After the rocket, w leads the avatar row ahead of v, even though v sent three gifts.
        assertEquals(w.userId, avatars(edit).get(0).getRewardUserId());
        assertEquals(v.userId, avatars(edit).get(1).getRewardUserId());

        TestServer.get("mobile/authoruser/follow", "userId", v.userId, "authorUserId", info.get("authorUserId").getAsString(), "type", "1", "liveId", liveId);
        // v's follow, made with the liveId, grows the row to four entries, and the last one is v
        // with type 1.
        until(() -> avatars(edit).size() == 4 && v.userId.equals(avatars(edit).get(3).getRewardUserId()) && avatars(edit).get(3).getType() == 1);

        // The order stub pushes a purchase banner. With cart 1, the banner changes to the
        // going-to-buy text for w.
        TestServer.get("stub/order", "streamMediaId", liveId, "userId", v.userId, "wareId", "1001");
        until(() -> view(edit, R.id.danmu_head).isShown() && text(edit, R.id.tv_danmu_head).equals("用户0912迫不及待下单了"));
        TestServer.get("stub/order", "streamMediaId", liveId, "userId", w.userId, "wareId", "1001", "cart", "1");
        until(() -> view(edit, R.id.danmu_head).isShown() && text(edit, R.id.tv_danmu_head).equals("用户0922正在去购买"));

        // 61 seconds of app time pass before the header's follow count, popularity, new-follow
        // count, coin total and red dot are expected to update.
        AppHost.idle(61000);
        until(() -> text(edit, R.id.tv_guanzhu).equals("关注(1)"));
        until(() -> text(edit, R.id.Number).equals("人气2"));
        assertEquals("新增关注：1", text(edit, R.id.tvadd_gz));
        assertEquals(live(liveId).get("fsb").getAsString(), text(edit, R.id.text_fsb));
        assertTrue(view(edit, R.id.red_bg_iv).isShown());
    }

    /** A second rocket arrives while the first is still on screen: when the first one's banner ends, the second sender's rocket is shown. */
    @Test
    public void aBigGiftArrivingDuringAnotherIsShownWhenTheFirstEnds() throws Exception {
        EditLiveUI edit = room("13900000820");
        String liveId = liveId(edit);
        onAir(edit);
        TestServer.Session v = TestServer.login("13900000920"), w = TestServer.login("13900000930");
        TestServer.get("stub/recharge", "userId", v.userId, "fmi", "1000");
        TestServer.get("stub/recharge", "userId", w.userId, "fmi", "1000");
        TestServer.get("stub/gift", "liveId", liveId, "mainUserId", v.userId, "giftId", "3");
        // The first rocket's banner shows v's name.
        until(() -> view(edit, R.id.rl_send_title).isShown() && text(edit, R.id.send_name).equals("用户0920"));
        TestServer.get("stub/gift", "liveId", liveId, "mainUserId", w.userId, "giftId", "3");
        // The wait lasts only until the second rocket's chat line arrives; waitFor adds little app
        // time, so the first banner is still on screen when the assert runs.
        AppHost.waitFor(() -> texts(view(edit, R.id.live_danmu_rv)).contains("用户0930:送来一个 火箭"));
        assertTrue(view(edit, R.id.rl_send_title).isShown() && text(edit, R.id.send_name).equals("用户0920"));
        // until advances app time in larger steps, so the first banner ends and w's queued rocket
        // takes its place.
        until(() -> view(edit, R.id.rl_send_title).isShown() && text(edit, R.id.send_name).equals("用户0930"));
    }

    @Test
    public void anchorChatsPublishesANoticeAndMutesAViewerFoundByNickname() throws Exception {
        EditLiveUI edit = room("13900000813");
        String liveId = liveId(edit);
        onAir(edit);
        TestServer.Session v = TestServer.login("13900000913"), w = TestServer.login("13900000923");
        say(v, liveId, 6, "来了");
        say(w, liveId, 6, "来了");

        click(edit, R.id.edit_ll);
        View editor = dialog(R.id.edit_commit_et_dialog);
        ((EditText) editor.findViewById(R.id.edit_commit_et_dialog)).setText("  ");
        editor.findViewById(R.id.right_ll).performClick();
        assertEquals("请输入内容~~", ShadowToast.getTextOfLatestToast());
        // The test sleeps 1.6 seconds of real time, not app time, before the next send.
        Thread.sleep(1600);
        ((EditText) editor.findViewById(R.id.edit_commit_et_dialog)).setText("欢迎大家");
        editor.findViewById(R.id.right_ll).performClick();
        until(() -> texts(view(edit, R.id.live_danmu_rv)).contains("用户0813:欢迎大家"));
        // A successful send closes the editor dialog.
        assertNull(dialog(R.id.edit_commit_et_dialog));

        Thread.sleep(1600);
        // Grid item 2 reopens the same editor for a notice, which is why the editor view captured
        // earlier is used again.
        pick(settings(edit), 2);
        ((EditText) editor.findViewById(R.id.edit_commit_et_dialog)).setText("今晚八点抽奖");
        editor.findViewById(R.id.right_ll).performClick();
        until(() -> "公告发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestServer.get("mobile/live/msg/noticeList", "liveId", liveId).toString().contains("今晚八点抽奖"));

        // Item 0 opens interaction management, whose header counts the 2 viewers who arrived.
        pick(settings(edit), 0);
        until(() -> dialog(R.id.tv_prohibit_item) != null);
        View manage = dialog(R.id.tv_prohibit_item);
        assertEquals("互动管理(2人)", text(manage, R.id.page_header_lable_tv));
        EditText search = manage.findViewById(R.id.code_et);
        search.setText("0923");
        // The search runs on the keyboard's search action, not on text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = manage.findViewById(R.id.dialog_rv);
        until(() -> count(list) == 1 && texts(list).startsWith("用户0923|"));
        // The test also waits for one laid-out row, because the click needs that row's view.
        until(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_prohibit_item).performClick();
        until(() -> texts(list).equals("用户0923|取消禁言|"));
        // The server rejects the muted viewer's chat with a non-100 status, and TestServer.get
        // turns this into an IllegalStateException carrying the message. v was not muted, so v can
        // still post.
        try {
            say(w, liveId, 1, "我还能说话吗");
            throw new AssertionError("a muted viewer could speak");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("您已被禁言"));
        }
        say(v, liveId, 1, "我可以");
    }

    @Test
    public void recommendedGoodsAreAddedFromThePickerRemovedDownToOneAndConfirmed() throws Exception {
        EditLiveUI edit = room("13900000814");
        String liveId = liveId(edit);
        // onAir is never called here, so the goods are managed while the live has not started.
        click(edit, R.id.shopping_ll);
        until(() -> dialog(R.id.add_goods_ll) != null && text(dialog(R.id.add_goods_ll), R.id.page_header_lable_tv).equals("选择商品(0)"));
        View goods = dialog(R.id.add_goods_ll);
        goods.findViewById(R.id.add_goods_ll).performClick();
        until(() -> dialog(R.id.clear_iv) != null);
        View picker = dialog(R.id.clear_iv);
        RecyclerView wares = picker.findViewById(R.id.dialog_rv);
        // The picker lists 3 wares. The keyword narrows the list to 1, and clearing the keyword
        // restores all 3.
        until(() -> count(wares) == 3);
        ((EditText) picker.findViewById(R.id.code_et)).setText("耳机");
        until(() -> count(wares) == 1 && texts(wares).contains("蓝牙降噪耳机"));
        ((EditText) picker.findViewById(R.id.code_et)).setText("");
        until(() -> count(wares) == 3 && wares.getChildCount() >= 3);
        // Selecting the first two rows raises the picker's header count to 2, and confirming
        // copies both into the goods sheet.
        wares.getChildAt(0).findViewById(R.id.select_iv).performClick();
        wares.getChildAt(1).findViewById(R.id.select_iv).performClick();
        assertEquals("选择商品(2)", text(picker, R.id.page_header_lable_tv));
        picker.findViewById(R.id.sure_tv).performClick();
        AppHost.idle(300);
        RecyclerView chosen = goods.findViewById(R.id.dialog_rv);
        assertEquals("选择商品(2)", text(goods, R.id.page_header_lable_tv));
        assertTrue(texts(chosen).contains("原味坚果礼盒") && texts(chosen).contains("蓝牙降噪耳机"));

        // Each jian_iv click removes the first chosen ware. The first removal takes the count from
        // 2 to 1. The second is refused with a toast because a personal live must keep a ware, so
        // the count stays at 1.
        chosen.getChildAt(0).findViewById(R.id.jian_iv).performClick();
        AppHost.idle(300);
        assertEquals("选择商品(1)", text(goods, R.id.page_header_lable_tv));
        chosen.getChildAt(0).findViewById(R.id.jian_iv).performClick();
        AppHost.idle(300);
        assertEquals(" 个人直播不能删除所有商品", ShadowToast.getTextOfLatestToast());
        assertEquals("选择商品(1)", text(goods, R.id.page_header_lable_tv));
        goods.findViewById(R.id.sure_tv).performClick();
        // Confirming saves the list to the live: likeCount shows 1, and the server's wareList
        // holds only ware 1002.
        until(() -> text(edit, R.id.likeCount).equals("1"));
        assertEquals(1, live(liveId).getAsJsonArray("wareList").size());
        assertEquals("1002", live(liveId).getAsJsonArray("wareList").get(0).getAsJsonObject().get("wareId").getAsString());
    }

    @Test
    public void purchaseRecordsFollowersGiftsRankingsAndUserDetailsShowTheServersData() throws Exception {
        EditLiveUI edit = room("13900000815");
        String liveId = liveId(edit);
        onAir(edit);
        TestServer.Session v = TestServer.login("13900000915");
        say(v, liveId, 6, "来了");
        TestServer.get("stub/recharge", "userId", v.userId, "fmi", "100");
        TestServer.get("stub/gift", "liveId", liveId, "mainUserId", v.userId, "giftId", "2");
        TestServer.get("mobile/authoruser/follow", "userId", v.userId, "authorUserId", live(liveId).get("authorUserId").getAsString(), "type", "1", "liveId", liveId);
        TestServer.get("stub/order", "streamMediaId", liveId, "userId", v.userId, "wareId", "1001");
        TestServer.get("stub/share", "liveId", liveId, "userId", v.userId);
        // 61 seconds of app time pass before the red dot for the new order is expected.
        AppHost.idle(61000);
        until(() -> view(edit, R.id.red_bg_iv).isShown());

        // Opening the purchase records shows the total of v's one order and hides the red dot.
        click(edit, R.id.purchase_record_click);
        until(() -> text(edit, R.id.numberOfPurchases_tv).equals("购买记录(59.00元)"));
        until(() -> texts(view(edit, R.id.purchase_record_rv)).startsWith("用户0915  购买了原味坚果礼盒|"));
        assertFalse(view(edit, R.id.red_bg_iv).isShown());

        click(edit, R.id.guanzhu_click);
        until(() -> dialog(R.id.tv_guanzhu_number) != null);
        until(() -> texts(dialog(R.id.tv_guanzhu_number)).startsWith("共1人关注|关闭|用户0915|"));
        // The test lets 3.1 seconds of real time pass before opening the next panel.
        Thread.sleep(3100);
        click(edit, R.id.gift_click);
        // The title's 10 coins come from v's single gift 2.
        until(() -> dialog(R.id.gift_rc) != null && text(dialog(R.id.gift_rc), R.id.tv_title).equals("收到的礼物(10蜂商币)"));
        until(() -> texts(dialog(R.id.gift_rc).findViewById(R.id.gift_rc)).startsWith("鲜花|用户0915送出|"));

        click(edit, R.id.rl_fsb);
        until(() -> dialog(R.id.tv_text1) != null && texts(dialog(R.id.tv_text1)).contains("1|用户0915|10|"));
        // v is added to the online users so that the online list has an entry to show.
        TestServer.get("mobile/app/addLiveOnlineUser", "liveId", liveId, "mainUserId", v.userId);
        click(edit, R.id.number_ll);
        until(() -> dialog(R.id.head_iv2) != null && texts(dialog(R.id.head_iv2)).contains("用户0915"));
        click(edit, R.id.img_fxb);
        until(() -> dialog(R.id.tv_px_number) != null && texts(dialog(R.id.tv_px_number)).contains("1|用户0915|1人|"));
        // The room's own avatar opens the anchor's card, with 10 as the gift total.
        click(edit, R.id.head_iv);
        until(() -> dialog(R.id.tv_signature) != null && texts(dialog(R.id.tv_signature)).startsWith("用户0815|"));
        assertEquals("10", text(dialog(R.id.tv_signature), R.id.tv_gift));
    }

    @Test
    public void beautyFiltersMirrorCameraAndChatSwitchReachThePusherAndTheRoom() throws Exception {
        EditLiveUI edit = room("13900000816");
        Object pusher = pusher(edit);
        click(edit, R.id.rl_skin_care);
        AppHost.idle(300);
        // The beauty panel is a DialogFragment tagged beautyDialog, and its seek bars change the
        // pusher's levels directly.
        View beauty = ((android.support.v4.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("beautyDialog")).getView();
        ((SeekBar) beauty.findViewById(R.id.beauty_white_seekbar)).setProgress(7);
        ((SeekBar) beauty.findViewById(R.id.beauty_skin_seekbar)).setProgress(8);
        ((SeekBar) beauty.findViewById(R.id.beauty_ruddy_seekbar)).setProgress(4);
        assertEquals(7, field(pusher, "mWhiteningLevel"));
        assertEquals(8, field(pusher, "mBeautyLevel"));
        assertEquals(4, field(pusher, "mRuddyLevel"));
        // The whitening level is also saved in the livepush preferences.
        assertEquals(7, AppHost.app().getSharedPreferences("livepush", Context.MODE_PRIVATE).getInt("mWhiteningLevel", 0));
        Object standard = field(pusher, "mFilter");
        beauty.findViewById(R.id.tv_text2).performClick();
        AppHost.idle(300);
        assertTrue(beauty.findViewById(R.id.rc_filter).isShown());
        ((RecyclerView) beauty.findViewById(R.id.rc_filter)).getChildAt(2).findViewById(com.tencent.liteav.demo.beauty.R.id.icon).performClick();
        assertEquals(3, AppContext.getInstance().getSharedPreferences().getInt("ljtype", 0));
        assertNotSame(standard, field(pusher, "mFilter"));
        ((android.support.v4.app.DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("beautyDialog")).dismiss();

        // Settings item 1 turns mirroring off and shows a toast saying so.
        pick(settings(edit), 1);
        assertEquals("镜像模式关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(false, field(pusher, "mMirror"));
        boolean front = (Boolean) field(pusher, "mFrontCamera");
        // Switching the camera flips mFrontCamera and leaves mirroring off; iv_Overturn flips the
        // camera back.
        click(edit, R.id.rl_camera_change);
        assertEquals(!front, field(pusher, "mFrontCamera"));
        assertEquals(false, field(pusher, "mMirror"));
        click(edit, R.id.iv_Overturn);
        assertEquals(front, field(pusher, "mFrontCamera"));

        View grid = settings(edit);
        // The grid's labels change with the mirror and chat states set above.
        assertTrue(texts(grid).contains("镜像开|") && texts(grid).contains("弹幕关|"));
        // Item 3 hides the chat list and a second pick shows it again; checking the network_image
        // switch also hides it.
        pick(grid, 3);
        assertEquals(View.GONE, view(edit, R.id.live_danmu_rv).getVisibility());
        pick(settings(edit), 3);
        assertEquals(View.VISIBLE, view(edit, R.id.live_danmu_rv).getVisibility());
        ((Switch) view(edit, R.id.network_image)).setChecked(true);
        assertEquals(View.GONE, view(edit, R.id.live_danmu_rv).getVisibility());
    }

    @Test
    public void anchorEndsTheLiveOnTheServerAndTheRoomCloses() throws Exception {
        EditLiveUI edit = room("13900000817");
        String liveId = liveId(edit);
        onAir(edit);
        Object pusher = pusher(edit);
        click(edit, R.id.close_iv);
        // Ending takes three clicks: close, then close_live in its dialog, then the confirm
        // button.
        dialog(R.id.close_live).findViewById(R.id.close_live).performClick();
        dialog(R.id.sure_tv).findViewById(R.id.sure_tv).performClick();
        until(edit::isFinishing);
        // The server's status becomes 3 and the pusher's preview field is cleared.
        assertEquals(3, live(liveId).get("status").getAsInt());
        assertNull(field(pusher, "mPreviewView"));
        // Stopped services are drained until the heartbeat service appears. If it was never
        // stopped, the drain reaches null and the test fails.
        Intent stopped;
        do {
            stopped = shadowOf(AppHost.app()).getNextStoppedService();
        } while (!stopped.getComponent().getClassName().equals(heartbeatServer.class.getName()));
    }

    @Test
    public void liveEndedByTheServerStopsThePusherAndClosesTheRoom() throws Exception {
        EditLiveUI edit = room("13900000818");
        String liveId = liveId(edit);
        onAir(edit);
        // The review stub sets the live to status 3 on the server, and the room picks this up
        // within the 61 seconds of app time.
        TestServer.get("stub/review", "kind", "live", "id", liveId, "status", "3");
        AppHost.idle(61000);
        until(() -> dialog(R.id.tv_sure) != null);
        assertEquals("直播通道已关闭或受限，请联系客服", text(dialog(R.id.tv_sure), R.id.tv_message));
        // The pusher's preview is already released before the user confirms the dialog.
        assertNull(field(pusher(edit), "mPreviewView"));
        dialog(R.id.tv_sure).findViewById(R.id.tv_sure).performClick();
        until(edit::isFinishing);
        assertEquals(3, live(liveId).get("status").getAsInt());
    }

    @Test
    public void startRefusedByTheServerShowsItsMessageAndLeavesTheRoom() throws Exception {
        EditLiveUI edit = room("13900000819");
        String liveId = liveId(edit);
        // Restricting the author's channel during the countdown makes the start fail. The room
        // toasts the server's code and message and finishes, and the live stays at status 0.
        TestServer.get("stub/review", "kind", "channel", "id", live(liveId).get("authorUserId").getAsString(), "status", "3");
        until(edit::isFinishing);
        assertEquals("推流失败110-直播权限受限制，请联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals(0, live(liveId).get("status").getAsInt());
    }
}
