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
 * the system property "beevideo.server" before the app reads it, so call url() (or login) in
 * @BeforeClass. smsCode(phone) reads the code the server "texted"; login(phone) gives a session
 * (sessionId, userId) to put in the prefs; get(path, k, v, ...) calls any path, e.g. the stub/ ones
 * (review, gift, order, share, recharge) that stand in for the review desk and the mini-program viewers.
 */
public final class TestServer {
    private static final String STARTED = "beevideo.server.test";
    private static final OkHttpClient HTTP = new OkHttpClient();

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

    public static String smsCode(String phone) {
        return get("stub/sms", "phone", phone).getAsJsonObject("data").get("code").getAsString();
    }

    public static void sendSms(String phone) {
        get("mobile/phonemessage/sendAppSMS", "phone", phone, "appCode", "fsspapp");
    }

    public static Session login(String phone) {
        sendSms(phone);
        JsonObject data = get("app/log/yxLogin", "phone", phone, "code", smsCode(phone), "appCode", "fsspapp", "sysKey", "fsspapp")
                .getAsJsonObject("data");
        return new Session(phone, data.get("sessionId").getAsString(), data.get("userId").getAsString());
    }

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
