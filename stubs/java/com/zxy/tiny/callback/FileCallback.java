/* Stand-in for Tiny 1.x (com.zxy.tiny.callback.FileCallback). */
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
