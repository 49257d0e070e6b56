/* Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy). */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /**
     * Discards all three arguments; Matisse's class stores them.
     */
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
