/* Stand-in for OkGo 3 (com.lzy.okgo.model.Response): a converted body or the failure. */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
