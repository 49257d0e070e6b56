/* Stand-in for OkGo 3 (com.lzy.okgo.model.Progress): download progress. */
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
