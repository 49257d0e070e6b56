/*
 * A Robolectric test that calls BaseLoader's requests synchronously against TestServer, in order:
 * SMS code, a login that fails, a login that succeeds, then the user's details. Status "100"
 * counts as success throughout. The session id from the good login is stored in the app's
 * preferences before the details request.
 */
package com.syletra.beevideo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.bean.UserDetailInfoBean;
import com.syletra.beevideo.login.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own loader against the server stand-in: SMS code, login, then the user's details. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoaderTest {

    @Test
    public void smsCodeLogsInAndTheSessionReadsTheUser() throws Exception {
        // The result is discarded; the call is made before AppContext and the loader are set up.
        TestServer.url();
        AppContext.init(AppHost.app());
        BaseLoader loader = new BaseLoader();
        String phone = "13900139000";
        assertEquals("100", loader.sendSmsBean(phone).execute().body().getStatus());

        // The code is picked to differ from the one the server holds: 111111 if the server's code
        // is 000000, otherwise 000000.
        LoginBean wrong = loader.yxLogin(phone, "000000".equals(TestServer.smsCode(phone)) ? "111111" : "000000",
                SoonkUserHttpUtil.APPCODE, SoonkUserHttpUtil.APPCODE).execute().body();
        assertNotEquals("100", wrong.getStatus());
        assertNotNull(wrong.getMsg());

        LoginBean ok = loader.yxLogin(phone, TestServer.smsCode(phone), SoonkUserHttpUtil.APPCODE, SoonkUserHttpUtil.APPCODE).execute().body();
        assertEquals("100", ok.getStatus());
        // commit() writes synchronously, so the session is in the preferences before the details
        // request, which is expected to read it from there.
        AppContext.getInstance().getSharedPreferences().edit().putString("sessionId", ok.getData().getSessionId()).commit();

        UserDetailInfoBean user = loader.getUserDetaiInfo().execute().body();
        assertEquals("100", user.getStatus());
        assertNotNull(user.getData().getFullName());
    }
}
