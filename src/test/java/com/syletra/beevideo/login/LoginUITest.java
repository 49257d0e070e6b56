/*
 * Checks the SMS login from the main screen. The drawer stays locked while logged out, and the
 * left icon opens LoginUI. The test sends an empty phone, a malformed phone and a wrong code, then
 * the real one. After login it checks the drawer's nickname, fan count and like count, which come
 * from a fan and a video made on the server first, and that the drawer is unlocked.
 */
package com.syletra.beevideo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.Authors;
import com.syletra.beevideo.home.MainUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginUITest {

    @Test
    public void badPhoneAndWrongCodeAreRefusedThenDrawerShowsNameFansAndLikes() throws Exception {
        String phone = "13900055001";
        // The fan is a second user whose link to the author's video gives the drawer one fan and
        // one like.
        String me = Authors.author(phone);
        Authors.fan("13900055002", me, Authors.video(me, "login-video"));
        MainUI main = AppHost.mainScreen();
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        main.findViewById(R.id.left_iv).performClick();
        LoginUI login = AppHost.next();
        EditText phoneEt = login.findViewById(R.id.login_phone_et), codeEt = login.findViewById(R.id.code_et);

        login.findViewById(R.id.get_code_tv).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        phoneEt.setText("12345678901");
        login.findViewById(R.id.get_code_tv).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // A refused phone leaves the get-code button enabled.
        assertTrue(login.findViewById(R.id.get_code_tv).isEnabled());

        phoneEt.setText(phone);
        login.findViewById(R.id.get_code_tv).performClick();
        // A valid phone sends a code and disables the button.
        AppHost.waitFor(() -> !login.findViewById(R.id.get_code_tv).isEnabled());
        String code = TestServer.smsCode(phone);
        // Takes whichever of two fixed codes differs from the real one, so the guess is always
        // wrong.
        codeEt.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login__login_btn).performClick();
        AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the login screen open.
        assertFalse(login.isFinishing());

        codeEt.setText(code);
        login.findViewById(R.id.login__login_btn).performClick();
        AppHost.waitFor(login::isFinishing);
        // The expected nickname ends in the phone's last four digits, 5001.
        AppHost.waitFor(() -> "用户5001".equals(((TextView) main.findViewById(R.id.nick_name)).getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.fans_number_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.like_number_tv)).getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
    }
}
