/* Stand-in for Tencent LiteAV SDK com.tencent.ugc.TXRecordCommon: the recording listener and result. */
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {
    public static final int RECORD_RESULT_OK = 0;
    public static final int RECORD_RESULT_FAILED = -1;
    public static final int START_RECORD_OK = 0;
    public static final int START_RECORD_ERR_IS_IN_RECORDING = -1;
    public static final int START_RECORD_ERR_VIDEO_PATH_IS_EMPTY = -2;

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    /**
     * Holds only retCode and videoPath; the SDK's result also carries descMsg and coverPath.
     */
    public static class TXRecordResult {
        public int retCode;
        public String videoPath;
    }
}
