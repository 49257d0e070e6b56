/* Stand-in for the LiteAV beauty demo module's BeautyData: one entry of the filter list. */
package com.tencent.liteav.demo.beauty;

public class BeautyData {
    public int icon;
    public String text;
    private int select;

    public BeautyData(int iconRes, String text) {
        this.icon = iconRes;
        this.text = text;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
