package com.syletra.beevideo.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syletra.beelibrary.http.utils.heartbeatLookServer;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.MainUI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests of short videos, live rooms and 3D scenes set up on the server stand-in, and the system's part for the room service. */
final class Stage {
    private static ServiceController<heartbeatLookServer> room;

    private Stage() {
    }

    static TestServer.Session author(String phone) {
        TestServer.Session s = TestServer.login(phone);
        TestServer.get("mobile/authoruser/register", "userId", s.userId);
        return s;
    }

    /** A published short video of the author, linked to the given wares; returns its id. */
    static String video(TestServer.Session a, String desc, String wares) {
        String id = data(TestServer.get("mobile/video/addUserVideo", "authorUserId", a.userId, "videoUrl", TestServer.url() + "files/" + desc + ".mp4",
                "picUrl", TestServer.url() + "img/" + desc + ".png", "videoDesc", desc, "wareIds", wares)).get("videoId").getAsString();
        TestServer.get("stub/review", "kind", "video", "id", id, "status", "3");
        return id;
    }

    /** A live of the author on air, with wares 1001 and 1002; returns its id. */
    static String live(TestServer.Session a, String title) {
        String id = data(TestServer.get("mobile/live/create", "authorUserId", a.userId, "title", title, "picUrl", TestServer.url() + "img/" + title + ".png",
                "wareIds", "1001,1002", "position", "杭州")).get("liveId").getAsString();
        TestServer.get("mobile/live/start", "liveId", id, "authorUserId", a.userId);
        return id;
    }

    static JsonObject data(JsonObject reply) {
        return reply.getAsJsonObject("data");
    }

    /** Runs the services the app started or stopped, as the system would (Robolectric only records them). */
    static void services() {
        if (room != null && room.get().getApplication() != AppHost.app()) {
            room.destroy();
            room = null;
        }
        Intent i;
        while ((i = shadowOf(AppHost.app()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(heartbeatLookServer.class.getName())) {
                room = room == null ? Robolectric.buildService(heartbeatLookServer.class).create() : room;
                room.withIntent(i).startCommand(0, 1);
            }
        }
        while ((i = shadowOf(AppHost.app()).getNextStoppedService()) != null) {
            if (room != null && i.getComponent().getClassName().equals(heartbeatLookServer.class.getName())) {
                room.destroy();
                room = null;
            }
        }
    }

    /** Lets app time pass, 50 ms a step with the services running, until the condition holds (at most 30 s of real time). */
    static void until(Callable<Boolean> condition) throws Exception {
        AppHost.waitFor(() -> {
            services();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** From the launcher to the main screen, letting the splash's countdown run out whenever its ad reply comes. */
    static MainUI mainScreen() throws Exception {
        Activity splash = AppHost.launch();
        until(splash::isFinishing);
        return AppHost.next();
    }

    /** Stands in for WeChat: returns the list the app's requests to it land in. */
    static List<BaseReq> wechat() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        Field api = UserApplication.class.getDeclaredField("iwxapi");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, m, args) -> {
            if (m.getName().equals("sendReq")) {
                sent.add((BaseReq) args[0]);
            }
            return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null;
        }));
        return sent;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
