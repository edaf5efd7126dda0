package com.velnonor.world.actvty;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velnonor.world.util.PubConst;

/**
 * 	出生日期变更操作监听
 */
final class BirthdayTextWatcher implements TextWatcher {
	final MyHomeActvty actvty;
	private final TextView label;

	BirthdayTextWatcher(MyHomeActvty actvty, TextView view) {
		this.actvty = actvty;
		this.label = view;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Compares the new text with the stored birthday in PubConst.dateFormat; when they differ,
		// the label text goes into editedBirthday and the overlay shows.
		if (!s.toString().equals(PubConst.dateFormat.format(actvty.userInfo.getBerthday()))) {
			actvty.editedBirthday = label.getText().toString();
			actvty.setOverlayVisible(true);
		}
	}
}
