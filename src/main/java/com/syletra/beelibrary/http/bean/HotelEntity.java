/*
 * Models the two levels of a sectioned list. Each Groupinfo pairs a time label with its Childinfo
 * rows, and each row carries its own time, a double and a money string. Both are inner rather than
 * static classes, so each instance needs an enclosing HotelEntity, as in outer.new Groupinfo().
 */
package com.syletra.beelibrary.http.bean;

import java.util.List;

/**
 * Withdrawal fees grouped by month, for the sectioned list of WithdrawalServerUI.
 */
public class HotelEntity {

    public class Groupinfo {
        private String time;
        private List<Childinfo> wareList;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<Childinfo> getWareList() {
            return wareList;
        }

        public void setWareList(List<Childinfo> wareList) {
            this.wareList = wareList;
        }
    }

    public class Childinfo {
        private String time;
        private double d;
        private String money;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getD() {
            return d;
        }

        public void setD(double d) {
            this.d = d;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
