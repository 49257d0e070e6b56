/*
 * Walks the real-name check from the drawer. Row 4 opens ZMAuthenticationUI, whose button leads to
 * FaceAuthenticationUI. The form is then sent with missing and malformed input to check the
 * validation order and messages. A valid form leaves the screen under review, with the fields
 * disabled and the server holding the details and an uploaded picture. Opening row 4 again lands
 * straight on the face screen with the saved name.
 */
package com.syletra.beevideo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthenticationUITest {

    private static void text(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The one-element array lets the lambda store the intent it found.
     */
    private static <T extends Activity> T opened() throws Exception {
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = AppHost.nextIntent()) != null);
        return AppHost.start(next[0]);
    }

    @Test
    public void realNameCheckFromDrawerGoesThroughZmToFaceAndEndsUnderReview() throws Exception {
        // Granted so the picker and the photo path can be used.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainUI main = AppHost.login(AppHost.mainScreen(), "13900055601");
        ListView rows = main.findViewById(R.id.drawer_listview_info);
        rows.performItemClick(null, 4, 4);
        ZMAuthenticationUI zm = opened();
        zm.findViewById(R.id.login_login_btn).performClick();
        FaceAuthenticationUI face = AppHost.next();
        // Lets the screen finish loading before the form is used.
        AppHost.idle(500);

        face.findViewById(R.id.login_login_btn).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        text(face, R.id.name_et, "张三");
        text(face, R.id.wx_code_et, "zhangsan_wx");
        // A malformed id: the next tap shows that the photo is checked before the id format.
        text(face, R.id.shenfenz_code_ed, "1234");
        face.findViewById(R.id.login_login_btn).performClick();
        assertEquals("请上传手持证件照", ShadowToast.getTextOfLatestToast());

        File photo = new File(AppHost.app().getCacheDir(), "id-card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG file gives the upload some content.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        face.findViewById(R.id.add_code_iv).performClick();
        Intent picker = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(face).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Clears the picker intent from the started activities the app recorded.
        shadowOf(AppHost.app()).clearNextStartedActivities();

        face.findViewById(R.id.login_login_btn).performClick();
        // With a photo present, the id format error comes in a dialog, not a toast.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.error_message_tv) != null);
        assertEquals("身份证号格式不正确", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_message_tv)).getText().toString());

        text(face, R.id.shenfenz_code_ed, "11010519491231002X");
        face.findViewById(R.id.login_login_btn).performClick();
        TextView state = face.findViewById(R.id.statue_tv);
        // A successful send switches the state label to 审核中 and disables the fields.
        AppHost.waitFor(() -> "审核中".equals(state.getText().toString()));
        assertFalse(face.findViewById(R.id.name_et).isEnabled());
        String me = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // The server holds authStatus 3 while the check is under review.
        assertEquals(3, TestServer.get("mobile/userauth/authDetail", "userId", me).getAsJsonObject("data").get("authStatus").getAsInt());
        String pic = TestServer.get("mobile/userauth/authDetail", "userId", me).getAsJsonObject("data").get("idCardPic1").getAsString();
        // The picture was uploaded: its URL is under the server's files/ path.
        assertEquals(true, pic.startsWith(TestServer.url() + "files/"));

        rows.performItemClick(null, 4, 4);
        // The second visit skips ZMAuthenticationUI and opens FaceAuthenticationUI directly.
        FaceAuthenticationUI again = opened();
        AppHost.waitFor(() -> "审核中".equals(((TextView) again.findViewById(R.id.statue_tv)).getText().toString()));
        assertEquals("张三", ((EditText) again.findViewById(R.id.name_et)).getText().toString());
    }
}
