/* Stand-in for Tencent LiteAV SDK com.tencent.rtmp.TXVodPlayConfig: the player's cache settings. */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    String mCacheFolderPath;
    int mMaxCacheItems;

    public void setCacheFolderPath(String path) {
        mCacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        mMaxCacheItems = maxCacheItems;
    }
}
