/*
 * Robolectric tests for the screens that choose a personal or a company mode before going live or
 * recording a short video, and for starting a live from a push address that is typed or scanned.
 * Each test logs in through the Mine helpers and moves through the screens by clicking views. It
 * then checks the extras of the next started intent or the static fields of SoonkUserHttpUtil. The
 * companySheet, pickCompany and personalThenSheetClosed helpers all act on a type screen that is
 * already started. TestServer state is shared between cases, so verified accepts a real-name check
 * that was already done.
 */
package com.syletra.beevideo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syletra.alipush.fragment.mLivePushFragment;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.fragment.MyLiveManageFragemt;
import com.syletra.beevideo.home.fragment.MyVoideFragment;
import com.syletra.beevideo.home.mine.DirectPlugFlowUI;
import com.syletra.beevideo.home.mine.LiveBroadcastTypeUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.home.mine.ShortVideoTypeUI;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 13700000601 is the seed's author of the company 山野好物 (mchId 1019051309276770). */
@RunWith(RobolectricTestRunner.class)
public class TypesAndDirectPushTest {
    /**
     * The mchId the type screens must pass on once the seed's one company is picked. It is
     * compared with the EditLiveUI extra for a live and with the static SoonkUserHttpUtil.mchId
     * for a video.
     */
    private static final String COMPANY = "1019051309276770";

    /** Taps the company row and returns the company sheet once it is shown. */
    private static Dialog companySheet(Activity screen) throws Exception {
        screen.findViewById(R.id.qiye_rl).performClick();
        // The wait ends only on a showing dialog that already holds dialog_rv, so an older latest
        // dialog that is still open cannot end it early.
        Mine.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rv) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The phone, its real-name check passed (the server is shared, so another case may have done it already). */
    private static String verified(String phone) {
        // authDetail throws IllegalStateException when the user has no check yet. Only then are
        // the details saved and a status 1 review posted, so a repeat call on the shared server
        // does no extra work.
        String me = TestServer.login(phone).userId;
        try {
            TestServer.get("mobile/userauth/authDetail", "userId", me);
        } catch (IllegalStateException notYet) {
            TestServer.get("mobile/userauth/saveAuthDetail", "userId", me, "fullName", "张三", "idCard", "110101199001011234", "idCardPic1", TestServer.url() + "img/id.png");
            TestServer.get("stub/review", "kind", "auth", "id", me, "status", "1");
        }
        return phone;
    }

    /** Picks the only company of the sheet the type screen opened. */
    private static void pickCompany(Activity screen) throws Exception {
        RecyclerView companies = companySheet(screen).findViewById(R.id.dialog_rv);
        // Row 0 is the single seeded company. The name reaches simpCmpyName only after the sheet's
        // sure_tv confirms the pick.
        Mine.row(companies, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        assertEquals("山野好物", Mine.text(screen, R.id.simpCmpyName));
    }


    @Test
    public void personalOrCompanyLive() throws Exception {
        MainUI main = Mine.login(verified("13700000601"));
        main.findViewById(R.id.right_iv).performClick();
        // The right icon opens a chooser dialog, and its live_ll item leads to
        // LiveBroadcastTypeUI. AppHost.start builds that screen from the captured intent.
        Mine.tapDialog(R.id.live_ll);
        LiveBroadcastTypeUI type = AppHost.start(Mine.next(LiveBroadcastTypeUI.class));
        // With neither row chosen, next must only toast 请选择直播类型.
        type.findViewById(R.id.next_tv).performClick();
        Mine.waitToast("请选择直播类型");

        type.findViewById(R.id.person_rl).performClick();
        type.findViewById(R.id.next_tv).performClick();
        Intent live = Mine.next(EditLiveUI.class);
        // A personal live carries type "1", an empty mchId and editAndLiveType 0.
        assertEquals("1", live.getStringExtra("type"));
        assertEquals("", live.getStringExtra("mchId"));
        assertEquals(0, live.getIntExtra("editAndLiveType", -1));

        // The same type screen is reused. Picking the company replaces the personal choice, so the
        // next intent carries type "2" and the company's mchId.
        pickCompany(type);
        type.findViewById(R.id.next_tv).performClick();
        live = Mine.next(EditLiveUI.class);
        assertEquals("2", live.getStringExtra("type"));
        assertEquals(COMPANY, live.getStringExtra("mchId"));
    }

    @Test
    public void personalOrCompanyVideoBeforeRecording() throws Exception {
        ReleaseWorksUI works = Mine.drawer(Mine.login("13700000601"), "我的发布");
        Mine.fragment(works, MyVoideFragment.class).findViewById(R.id.add_video).performClick();
        ShortVideoTypeUI type = AppHost.start(Mine.next(ShortVideoTypeUI.class));
        pickCompany(type);
        type.findViewById(R.id.next_tv).performClick();
        Mine.next(TCVideoRecordActivity.class);
        // After the company pick, the video type screen finishes itself and leaves its choice in
        // static fields: isShortVideoType false and mchId set to the company.
        assertTrue(type.isFinishing());
        assertFalse(SoonkUserHttpUtil.isShortVideoType);
        assertEquals(COMPANY, SoonkUserHttpUtil.mchId);

        // Because those fields are static, the second pass through 个人 must set isShortVideoType
        // back to true.
        Mine.fragment(works, MyVoideFragment.class).findViewById(R.id.add_video).performClick();
        ShortVideoTypeUI again = AppHost.start(Mine.next(ShortVideoTypeUI.class));
        again.findViewById(R.id.person_rl).performClick();
        again.findViewById(R.id.next_tv).performClick();
        Mine.next(TCVideoRecordActivity.class);
        assertTrue(SoonkUserHttpUtil.isShortVideoType);
    }

    /** Company picked, then 个人, then the company sheet opened and closed unpicked: the live room and the video stay personal. */
    @Test
    public void personalStaysChosenAfterTheCompanySheetIsClosedUnpicked() throws Exception {
        MainUI main = Mine.login(verified("13700000601"));
        main.findViewById(R.id.right_iv).performClick();
        Mine.tapDialog(R.id.live_ll);
        LiveBroadcastTypeUI live = AppHost.start(Mine.next(LiveBroadcastTypeUI.class));
        // This leaves a company picked first, then 个人, and finally a sheet closed without a pick,
        // all on the live screen.
        personalThenSheetClosed(live);
        live.findViewById(R.id.next_tv).performClick();
        Intent room = Mine.next(EditLiveUI.class);
        // Type "1" with an empty mchId shows the unpicked sheet did not bring the company back.
        assertEquals("1", room.getStringExtra("type"));
        assertEquals("", room.getStringExtra("mchId"));

        ReleaseWorksUI works = Mine.drawer(main, "我的发布");
        Mine.fragment(works, MyVoideFragment.class).findViewById(R.id.add_video).performClick();
        ShortVideoTypeUI video = AppHost.start(Mine.next(ShortVideoTypeUI.class));
        personalThenSheetClosed(video);
        video.findViewById(R.id.next_tv).performClick();
        Mine.next(TCVideoRecordActivity.class);
        assertTrue(SoonkUserHttpUtil.isShortVideoType);
    }

    /** Picks the company, taps 个人, then opens the company sheet and closes it without a pick. */
    private static void personalThenSheetClosed(Activity screen) throws Exception {
        pickCompany(screen);
        screen.findViewById(R.id.person_rl).performClick();
        // The sheet is closed by its header back icon instead of sure_tv. The wait then requires
        // the latest dialog to be hidden before the caller goes on.
        companySheet(screen).findViewById(R.id.page_header_back_iv).performClick();
        Mine.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void directPushFromATypedOrScannedAddress() throws Exception {
        // This case uses another account, and tab 2 of my releases holds MyLiveManageFragemt.
        ReleaseWorksUI works = Mine.drawer(Mine.login("13700000611"), "我的发布");
        ((TabLayout) works.findViewById(R.id.tab_layout)).getTabAt(2).select();
        Mine.fragment(works, MyLiveManageFragemt.class).findViewById(R.id.direct_plug_flow).performClick();
        DirectPlugFlowUI direct = AppHost.start(Mine.next(DirectPlugFlowUI.class));
        // With code_et still empty, the start button must be refused with 推流地址无效.
        direct.findViewById(R.id.login__login_btn).performClick();
        Mine.waitToast("推流地址无效");

        // Camera and storage are granted before tapping scan. The next intent must name the
        // alipush ScanActivity.
        Mine.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        direct.findViewById(R.id.saoyisao_ll).performClick();
        Intent scan = AppHost.nextIntent();
        assertEquals("com.syletra.alipush.ui.ScanActivity", scan.getComponent().getClassName());
        // The scanned address comes back in the SCAN_RESULT extra and is written into code_et.
        shadowOf(direct).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "rtmp://push.example/live/abc"));
        assertEquals("rtmp://push.example/live/abc", ((EditText) direct.findViewById(R.id.code_et)).getText().toString());
        ((EditText) direct.findViewById(R.id.code_et)).setText(" rtmp://push.example/live/typed ");
        direct.findViewById(R.id.login__login_btn).performClick();
        Intent push = Mine.next(EditLiveUI.class);
        assertEquals("rtmp://push.example/live/typed", push.getStringExtra("sendStreamUrl"));
        // editAndLiveType 2 with isZhijietuiliu 1 marks a direct-push room, unlike the 0 of a
        // personal live.
        assertEquals(2, push.getIntExtra("editAndLiveType", 0));
        assertEquals(1, push.getIntExtra("isZhijietuiliu", 0));
        EditLiveUI room = AppHost.start(push);
        mLivePushFragment pushing = (mLivePushFragment) room.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // In the direct-push room the fragment in frameLayout hides title_rl, and the test then
        // expects an alert titled 推流失败.
        Mine.await(() -> pushing.getView().findViewById(R.id.title_rl).getVisibility() == View.GONE);
        Mine.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("推流失败", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }
}
