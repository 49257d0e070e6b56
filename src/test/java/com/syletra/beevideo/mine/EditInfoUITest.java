/*
 * Walks through editing the profile from the drawer header: picking an avatar through the Matisse
 * picker, refusing a blank nickname, choosing sex from a picker dialog and saving the signature.
 * It then checks the drawer's nickname, the head image path kept in shared preferences and the
 * user detail the server returns. The Mine helpers provide login, permission granting, waits,
 * toast waits, view lookup and the user's id.
 */
package com.syletra.beevideo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.mine.EditInfoUI;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditInfoUITest {

    @Test
    public void avatarNicknameSexAndSignatureAreSavedAndTheDrawerShowsThem() throws Exception {
        MainUI main = Mine.login("13700000201");
        Mine.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The nick_name preference fills once the profile answer is in. Opening the edit screen
        // after that makes it show the default nickname 用户0201.
        Mine.await(() -> !AppContext.getInstance().getSharedPreferences().getString("nick_name", "").isEmpty());
        main.findViewById(R.id.head_rl).performClick();
        EditInfoUI edit = AppHost.next();
        assertEquals("用户0201", ((EditText) edit.findViewById(R.id.nick_name_et)).getText().toString());

        edit.findViewById(R.id.select_photot_rl).performClick();
        Intent picker = AppHost.nextIntent();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // A real 32 by 32 PNG is written to the cache so the upload has a readable file. It goes
        // back to the edit screen as the picker's result path list.
        File photo = new File(edit.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(photo.getPath()))));
        Mine.waitToast("头像上传成功");

        ((EditText) edit.findViewById(R.id.nick_name_et)).setText("  ");
        // A nickname of spaces alone counts as empty.
        edit.findViewById(R.id.login__login_btn).performClick();
        Mine.waitToast("昵称不能为空");
        ((EditText) edit.findViewById(R.id.nick_name_et)).setText("小蜜蜂");
        edit.findViewById(R.id.sex_rl).performClick();
        // Lets the sex picker dialog come up before its wheel is looked for.
        AppHost.idle(100);
        ((NumberPicker) Mine.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class)).setValue(0);
        // Wheel value 0 is 男, which the server's user detail stores as sex 1.
        Mine.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("男", Mine.text(edit, R.id.sex_tv));
        ((EditText) edit.findViewById(R.id.sign_et)).setText("爱生活");
        edit.findViewById(R.id.login__login_btn).performClick();
        Mine.await(edit::isFinishing);

        Mine.await(() -> Mine.text(main, R.id.nick_name).equals("小蜜蜂"));
        // The saved head image path keeps the picked file's name under a /files/ path.
        String head = AppContext.getInstance().getSharedPreferences().getString("headImg", "");
        assertTrue(head, head.contains("/files/") && head.endsWith("me.png"));
        JsonObject me = TestServer.get("app/user/getAppDetail", "userId", Mine.me()).getAsJsonObject("data");
        assertEquals("1", me.get("sex").getAsString());
        assertEquals("爱生活", me.get("sign").getAsString());
    }
}
