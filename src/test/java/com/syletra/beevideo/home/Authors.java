package com.syletra.beevideo.home;

import com.syletra.beevideo.TestServer;

/** Test content made through the server stand-in's own paths: an author with a published video and a live on air, and fans. */
public final class Authors {
    private Authors() {
    }

    /** Logs phone in on the server, registers it as an author and returns its user id. */
    public static String author(String phone) {
        String id = TestServer.login(phone).userId;
        TestServer.get("mobile/authoruser/register", "userId", id, "appCode", "fsspapp");
        return id;
    }

    /** A video of the author, passed by the review desk; returns its id. */
    public static String video(String author, String desc) {
        String id = TestServer.get("mobile/video/addUserVideo", "authorUserId", author, "videoUrl", TestServer.url() + "files/" + desc + ".mp4",
                "picUrl", TestServer.url() + "img/" + desc + ".png", "videoDesc", desc).getAsJsonObject("data").get("videoId").getAsString();
        TestServer.get("stub/review", "kind", "video", "id", id, "status", "3");
        return id;
    }

    /** A live of the author, on air; returns its id. */
    public static String live(String author, String title) {
        String id = TestServer.get("mobile/live/create", "authorUserId", author, "title", title, "picUrl", TestServer.url() + "img/" + title + ".png")
                .getAsJsonObject("data").get("liveId").getAsString();
        TestServer.get("mobile/live/start", "liveId", id, "authorUserId", author);
        return id;
    }

    /** A new user who follows the author and likes the video. */
    public static void fan(String phone, String author, String video) {
        String id = TestServer.login(phone).userId;
        TestServer.get("mobile/authoruser/follow", "userId", id, "authorUserId", author, "type", "1");
        TestServer.get("mobile/video/addUserLikeLiveVideoInfo", "streamMediaId", video, "userId", id, "streamMediaType", "1", "state", "1");
    }
}
