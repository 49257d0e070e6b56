/* Stand-in for the LiteAV player demo module's VideoDataMgr: holds the video-list listener. */
package com.tencent.liteav.demo.player.server;

public class VideoDataMgr {
    private static final VideoDataMgr INSTANCE = new VideoDataMgr();
    private GetVideoInfoListListener mGetVideoInfoListListener;

    public interface GetVideoInfoListListener {
    }

    public static VideoDataMgr getInstance() {
        return INSTANCE;
    }

    public void setGetVideoInfoListListener(GetVideoInfoListListener listener) {
        mGetVideoInfoListListener = listener;
    }
}
