/*
 * Builds a vertical panel of two equally tall scrolling text areas. The upper area shows the
 * latest status snapshot, replaced on each update. The lower area shows a running list of
 * timestamped event messages. setLogText is the entry point: it formats a status Bundle through
 * getNetStatusString, and it routes an event's EVT_MSG through appendEventLog into the shared
 * mLogMsg buffer, then copies that buffer to the event view and scrolls it to the end. disableLog
 * gates later setLogText calls, show only changes visibility, and clearLog empties the buffer and
 * both views.
 */
package com.tencent.liteav.demo.videouploader.common.videopreview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

/**
 * 带有滚动条的日志信息显示控件
 */
public class TCLogView extends LinearLayout {
    private ScrollView  mStatusScrollView;
    private TextView    mStatusTextView;
    private ScrollView  mEventScrollView;
    private TextView    mEventTextView;
    /**
     * Event history: each entry is a newline, a bracketed HH:mm:ss.SSS time and the message; the
     * event view only shows a copy of it.
     */
    StringBuffer        mLogMsg = new StringBuffer("");

    /**
     * Trimming runs before each append, so the buffer can exceed this by the length of the newest
     * entry.
     */
    private final int   mLogMsgLenLimit = 3000;
    /**
     * While true, setLogText returns at once, so incoming status and events are dropped, not
     * queued.
     */
    private boolean     mDisableLog = false;

    public TCLogView(Context context) {
        this(context, null);
    }

    public TCLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        mStatusTextView = new TextView(context);
        mEventTextView = new TextView(context);

        mStatusScrollView = new ScrollView(context);
        mEventScrollView = new ScrollView(context);

        LinearLayout.LayoutParams statusScrollViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        // Height 0 with weight 1 on both scroll views splits the panel's height evenly between
        // them.
        statusScrollViewParams.weight = 1;
        mStatusScrollView.setLayoutParams(statusScrollViewParams);
        mStatusScrollView.setBackgroundColor(0x60FFFFFF);
        mStatusScrollView.setVerticalScrollBarEnabled(true);
        mStatusScrollView.setScrollbarFadingEnabled(true);

        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mStatusTextView.setLayoutParams(statusParams);
        mStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Monospace keeps the padded columns from getNetStatusString lined up.
        mStatusTextView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        mStatusTextView.setPadding(dip2px(context, 2), dip2px(context, 2), dip2px(context, 2), dip2px(context, 2));
        mStatusScrollView.addView(mStatusTextView);

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        scrollParams.weight = 1;
        mEventScrollView.setLayoutParams(scrollParams);
        mEventScrollView.setBackgroundColor(0x60FFFFFF);
        mEventScrollView.setVerticalScrollBarEnabled(true);
        mEventScrollView.setScrollbarFadingEnabled(true);

        FrameLayout.LayoutParams eventParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mEventTextView.setLayoutParams(eventParams);
        mEventTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mEventTextView.setPadding(dip2px(context, 2), dip2px(context, 2), dip2px(context, 2), dip2px(context, 2));
        mEventScrollView.addView(mEventTextView);

        addView(mStatusScrollView);
        addView(mEventScrollView);
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2dp at density 2.75 gives 5.5
        // + 0.5 = 6.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setLogText(Bundle status, Bundle event, int eventID) {
        if (mDisableLog)
            return;

        if (null != status) {
            mStatusTextView.setText(getNetStatusString(status));
        }
        if (null != event) {
            String EVT_MSG = event.getString("EVT_MSG");
            // Events without an EVT_MSG string leave the log and the view untouched.
            if (EVT_MSG != null) {
                appendEventLog(eventID, EVT_MSG);
                mEventTextView.setText(mLogMsg.toString());
                scroll2Bottom(mEventScrollView, mEventTextView);
            }
        }
    }

    protected void appendEventLog(int event, String EVT_MSG) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
        String date = sdf.format(System.currentTimeMillis());

        // Each entry starts with a newline, so a pass that finds it at index 0 bumps idx to 1 and
        // drops only that newline; the next pass, if still over the limit, deletes up to the
        // following newline, removing the rest of the oldest entry, e.g. "\n[t1]A\n[t2]B" becomes
        // "[t1]A\n[t2]B" and then "\n[t2]B".
        while (mLogMsg.length() > mLogMsgLenLimit) {
            int idx = mLogMsg.indexOf("\n");
            if (idx == 0)
                idx = 1;
            mLogMsg = mLogMsg.delete(0, idx);
        }

        mLogMsg = mLogMsg.append("\n[" + date + "]" + EVT_MSG);
    }

    protected String getNetStatusString(Bundle status) {
        // Pads each label to a fixed width: three 14-character columns, then four 8-character
        // columns, three more 14-character columns, and the server and audio lines on their own
        // rows. Missing int keys show as 0 and missing string keys as "null".
        String str = String.format(
                "%-14s %-14s %-14s\n%-8s %-8s %-8s %-8s\n%-14s %-14s %-14s\n%-14s\n%-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",

                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "GOP:" + status.getInt("VIDEO_GOP") + "s",
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",

                "QUE:" + status.getInt("AUDIO_CACHE") + "|" + status.getInt("VIDEO_CACHE"),
                "DRP:" + status.getInt("AUDIO_DROP") + "|" + status.getInt("VIDEO_DROP"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",

                "SVR:" + status.getString("SERVER_IP"),
                "AUDIO:" + status.getString("AUDIO_PLAY_INFO")
        );
        return str;
    }

    public void clearLog() {
        mLogMsg.setLength(0);
        mStatusTextView.setText("");
        mEventTextView.setText("");
    }

    public void show(boolean isShow) {
        // GONE also releases the layout space; updates still reach the views while hidden.
        setVisibility(isShow ? VISIBLE : GONE);
    }

    public void disableLog(boolean disable) {
        mDisableLog = disable;
    }

    private void scroll2Bottom(final ScrollView scroll, final View inner) {
        if (scroll == null || inner == null) {
            return;
        }

        // Measured heights come from the last layout pass; if the text is shorter than the
        // viewport, the offset is clamped to 0 so the view stays at the top.
        int offset = inner.getMeasuredHeight() - scroll.getMeasuredHeight();
        if (offset < 0) {
            offset = 0;
        }

        scroll.scrollTo(0, offset);
    }
}
