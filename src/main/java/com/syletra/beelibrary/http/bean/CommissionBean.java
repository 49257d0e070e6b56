/*
 * Wraps a string status and a CommissionInfo whose only field, coefficient, is kept as text. Any
 * arithmetic on it needs a parse first.
 */
package com.syletra.beelibrary.http.bean;

public class CommissionBean {
    String status;

    CommissionInfo data;
    public  class  CommissionInfo {

        String coefficient;

        public String getCoefficient() {
            return coefficient;
        }

        public void setCoefficient(String coefficient) {
            this.coefficient = coefficient;
        }

    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CommissionInfo getData() {
        return data;
    }

    public void setData(CommissionInfo data) {
        this.data = data;
    }
}
