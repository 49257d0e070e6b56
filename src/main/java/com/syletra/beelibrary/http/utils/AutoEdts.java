/*
 * Extends the support EditText with one TextWatcher, added in the three-argument constructor that
 * the other two reach. The watcher fires the listener when an edit leaves the text empty. The
 * listener is optional and can be replaced at any time; with none set, edits pass without a call.
 */
package com.syletra.beelibrary.http.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Search box that tells its listener when the user empties it.
 */
public class AutoEdts extends AppCompatEditText {

    private noneContentListener mNoneContentListener;

    public interface noneContentListener {
        void onnoneContentListener();
    }

    public AutoEdts(Context context) {
        this(context, null);
    }

    public AutoEdts(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle so a box built from code or XML keeps the normal
        // EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoEdts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change that removes the last character counts, not a box that was empty.
                if (s.length() == 0 && before > 0 && mNoneContentListener != null) {
                    mNoneContentListener.onnoneContentListener();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Holds one listener: a later call replaces the earlier one, and null turns the callback off.
     */
    public void setmNoneContentListener(noneContentListener listener) {
        mNoneContentListener = listener;
    }
}
