/* Stand-in for Tiny 1.x (com.zxy.tiny.core.CompressEngine): the source to compress. */
package com.zxy.tiny.core;

public class CompressEngine {
    private final String path;

    public CompressEngine(String path) {
        this.path = path;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(path);
    }
}
