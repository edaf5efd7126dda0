/*
 * Records an edited nickname on the profile screen and shows the overlay once the field text
 * differs from the stored nick name.
 */
package com.velnonor.world.actvty;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 昵称变更操作监听
 */
final class NickNameTextWatcher implements TextWatcher {
	final MyHomeActvty actvty;
	private final EditText editor;

	NickNameTextWatcher(MyHomeActvty actvty, EditText text) {
		this.actvty = actvty;
		this.editor = text;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Runs after every edit. Typing the stored name back in does not clear editedNickName or
		// hide the overlay.
		if (!editor.getText().toString().equals(actvty.userInfo.getNick_name())) {
			actvty.editedNickName = editor.getText().toString();
			actvty.setOverlayVisible(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
