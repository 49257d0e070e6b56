/*
 * Walks the 3D tab from its scene grid into one scene and checks what each control sends.
 * Stage.wechat swaps the app's WeChat API for a recorder before anything is tapped, so index 0
 * holds the goods launch and index 1 the share. The scene page is checked for its web view URL and
 * its goods list, then its share and poster actions. The poster page must load its code image and
 * close on its button.
 */
package com.syletra.beevideo.video;

import static com.syletra.beevideo.video.Stage.dialog;
import static com.syletra.beevideo.beelibrary.Screens.texts;
import static com.syletra.beevideo.video.Stage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.threedimensional.Poster3DUI;
import com.syletra.beevideo.threedimensional.Video3DUI;
import com.syletra.beevideo.threedimensional.VideoLogo3DFragemnt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** The 3D tab: its grid of scenes, a scene's page (Video3DUI) with its goods, share and poster. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Scene3DTest {

    @Test
    public void sceneGridOpensTheScenePageWithItsGoodsShareAndPoster() throws Exception {
        // Installed before any tap, so every request the app sends lands in this list in call
        // order.
        List<BaseReq> wechat = Stage.wechat();
        MainUI main = AppHost.login(Stage.mainScreen(), "13900000641");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The fragment's list is looked up again on every poll, because right after the tab switch
        // the fragment may not exist yet and this returns null.
        Callable<RecyclerView> scenes = () -> VideoPlaybackTest.list(main.getSupportFragmentManager(), VideoLogo3DFragemnt.class);
        // The grid is ready once its first two scene titles are bound in this order.
        until(() -> scenes.call() != null && texts(scenes.call()).startsWith("蜂视优选展厅|山野好物农场|"));
        RecyclerView grid = scenes.call();
        grid.getChildAt(0).performClick();
        // AppHost.next hands back the activity that the grid tap started.
        Video3DUI scene = AppHost.next();
        assertTrue(texts(scene.getWindow().getDecorView()).startsWith("蜂视优选展厅|"));
        // The scene is shown in a WebView, the first child of the container. Robolectric's shadow
        // records the last URL loaded, which must be the server's sand1 scene image.
        WebView web = (WebView) ((ViewGroup) scene.findViewById(R.id.webview_my_help)).getChildAt(0);
        assertEquals(TestServer.url() + "img/sand1-scene.png", shadowOf(web).getLastLoadedUrl());

        // The shop icon's count, 2, has to arrive from the server before the tap can open a filled
        // list.
        until(() -> texts(scene.findViewById(R.id.iv_shop)).equals("2|"));
        scene.findViewById(R.id.iv_shop).performClick();
        RecyclerView goods = scene.findViewById(R.id.recycleView);
        until(() -> texts(goods).equals("原味坚果礼盒|¥59.00|蓝牙降噪耳机|¥199.00|"));
        // The second goods row is ware 1002, and its launch path must end with
        // sourceContentId=1&sourceContentType=4.
        goods.getChildAt(1).performClick();
        assertTrue(((WXLaunchMiniProgram.Req) wechat.get(0)).path.contains("wareId=1002") && ((WXLaunchMiniProgram.Req) wechat.get(0)).path.endsWith("sourceContentId=1&sourceContentType=4"));

        scene.findViewById(R.id.share_iv).performClick();
        // wx_share_ll in the share dialog sends the second request; waiting on the list size lets
        // the share reply arrive.
        dialog().findViewById(R.id.wx_share_ll).performClick();
        until(() -> wechat.size() == 2);
        // The shared mini-program path carries sandId=1 for this scene.
        assertEquals("pages/threeD/threeD?sandId=1", ((WXMiniProgramObject) ((SendMessageToWX.Req) wechat.get(1)).message.mediaObject).path);

        scene.findViewById(R.id.poster_rl).performClick();
        Poster3DUI poster = AppHost.next();
        assertTrue(texts(poster.getWindow().getDecorView()).startsWith("3D|蜂视优选展厅|"));
        // The code image loads asynchronously, so the test waits for its drawable before closing
        // the poster.
        until(() -> ((ImageView) poster.findViewById(R.id.code_iv)).getDrawable() != null);
        poster.findViewById(R.id.login__login_btn).performClick();
        assertTrue(poster.isFinishing());
    }
}
