/* Stand-in for OkGo 3 (com.lzy.okgo.model.Response): a converted body or the failure. */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "Response{body=" + body + ", exception=" + exception + "}";
    }
}
