/* Stand-in for the LiteAV play demo module's SuperPlayerModel: what to play. */
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String url;
}
