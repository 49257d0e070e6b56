package com.syletra.beevideo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BeeServer;

/**
 * The server stand-in shared by all tests: started once per JVM on a free port, its address put in
 * the system property "beevideo.server" before the app reads it. Call url() (or login) before any
 * app class touches the network, e.g. in @BeforeClass.
 */
public final class TestServer {
    private static final String STARTED = "beevideo.server.test";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** What a login gives back: the values LoginUI stores in the prefs. */
    public static final class Session {
        public final String phone, sessionId, userId;

        Session(String phone, String sessionId, String userId) {
            this.phone = phone;
            this.sessionId = sessionId;
            this.userId = userId;
        }
    }

    private TestServer() {
    }

    public static String url() {
        synchronized (System.getProperties()) {
            String url = System.getProperty(STARTED);
            if (url == null) {
                BeeServer server = new BeeServer();
                try {
                    server.start(0);
                } catch (Exception e) {
                    throw new IllegalStateException("server stand-in did not start", e);
                }
                url = server.url();
                System.setProperty(STARTED, url);
            }
            System.setProperty("beevideo.server", url);
            return url;
        }
    }

    /** The last SMS code the server "sent" to the phone (after the app or sendSms asked for one). */
    public static String smsCode(String phone) {
        return get("stub/sms", "phone", phone).getAsJsonObject("data").get("code").getAsString();
    }

    public static void sendSms(String phone) {
        get("mobile/phonemessage/sendAppSMS", "phone", phone, "appCode", "fsspapp");
    }

    /** Logs the phone in as LoginUI does (SMS code, then yxLogin) and returns the new session. */
    public static Session login(String phone) {
        sendSms(phone);
        JsonObject data = get("app/log/yxLogin", "phone", phone, "code", smsCode(phone), "appCode", "fsspapp", "sysKey", "fsspapp")
                .getAsJsonObject("data");
        return new Session(phone, data.get("sessionId").getAsString(), data.get("userId").getAsString());
    }

    /** Any GET on the server, e.g. the stub/ paths (review, gift, order, share); fails unless status is "100". */
    public static JsonObject get(String path, String... params) {
        HttpUrl.Builder b = HttpUrl.get(url()).newBuilder(path);
        for (int i = 0; i < params.length; i += 2) {
            b.addQueryParameter(params[i], params[i + 1]);
        }
        try (Response r = HTTP.newCall(new Request.Builder().url(b.build()).build()).execute()) {
            JsonObject json = new Gson().fromJson(r.body().string(), JsonObject.class);
            if (!"100".equals(json.get("status").getAsString())) {
                throw new IllegalStateException(path + ": " + json);
            }
            return json;
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
