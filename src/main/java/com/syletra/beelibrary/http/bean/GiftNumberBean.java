/*
 * Wraps a string status and a GiftNumberDate holding one integer sum, which reads 0 when never
 * set. The nested class is non-static, so it is created through a bean instance.
 */
package com.syletra.beelibrary.http.bean;

public class GiftNumberBean {
    String status;

    public class GiftNumberDate{
        int sum;

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }
    }

    GiftNumberDate data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GiftNumberDate getData() {
        return data;
    }

    public void setData(GiftNumberDate data) {
        this.data = data;
    }
}
