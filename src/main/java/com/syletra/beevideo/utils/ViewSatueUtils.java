/*
 * Static helpers: one starts TCVideoRecordActivity with a "record_config_max_duration" extra of
 * 30000. The other links a button and two icons to whether every EditText in a group has text.
 * Every EditText gets one shared TextWatcher. The watcher switches the drawables and the enabled
 * state between two fixed looks.
 */
package com.syletra.beevideo.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syletra.beevideo.R;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

public final class ViewSatueUtils {
	private static String[] mEffDirs;
	private static String INTENT_PARAM_KEY_VALUE = "svideo";
	private ViewSatueUtils() {
	}


	public static void record(Context context) {
		ActivityUtils.startActivity(new Intent(context, TCVideoRecordActivity.class).putExtra("record_config_max_duration", 30000));
	}


	/**
	 * <b>根据组件是否输入内容来决定按钮状态</>
	 * @param button 相应按钮
	 * @param editTexts 组件组
	 */
	public static void bindButtonStatusWithEditTexts(final Button button,final ImageView iv_phone,final ImageView code
		,final EditText... editTexts) {
		// Returns before any view is touched if there is no button or no field.
		if (editTexts == null || button == null || editTexts.length == 0) {
			return;
		}
		// Always starts in the disabled look. Fields that are already filled therefore leave the
		// button disabled until one of them is edited.
		iv_phone.setImageResource(R.drawable.sjihui);
		code.setImageResource(R.drawable.yzm);
		button.setBackgroundResource(R.drawable.table_on);
		button.setEnabled(false);
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// The button is enabled only if every field is non-empty; the loop stops at the
				// first empty one.
				boolean isButtonEnable = true;
				for(EditText editText: editTexts) {
					if (TextUtils.isEmpty(editText.getText().toString())) {
						isButtonEnable = false;
						break;
					}
				}
				// The look changes only when the enabled state actually flips, so typing inside an
				// already valid or invalid group leaves the drawables alone.
				if (isButtonEnable && !button.isEnabled()) {
					iv_phone.setImageResource(R.drawable.sji);
					code.setImageResource(R.drawable.yzm_on);
					button.setBackgroundResource(R.drawable.table_line);
					button.setEnabled(true);
				} else if (!isButtonEnable && button.isEnabled()) {
					code.setImageResource(R.drawable.yzm);
					iv_phone.setImageResource(R.drawable.sjihui);
					button.setBackgroundResource(R.drawable.table_on);
					button.setEnabled(false);
				}

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		};
		// Every field shares one watcher, so an edit to any of them re-checks the whole group.
		for (EditText editText: editTexts) {
			editText.addTextChangedListener(textWatcher);
		}



	}

}
