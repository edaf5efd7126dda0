/*
 * Runs sign-up from the hub through both SignUpActvty steps and checks the signed-in user's
 * StubServer record after each. A broadcast opens WellcomeIntro, and its register button opens
 * step 1. Submitting step 1 starts a new SignUpActvty at step 2, and submitting that lands on
 * MyHomeActvty.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpActvtyTest extends AppTestBase {

	@Test
	public void signUpBothStepsLandsOnMyHome() throws Exception {
		AzIndex hub = launchToHub();
		StubServer.User me = StubServer.users.get(AppUtil.getMyEsid(hub));
		// This action with go_welcome_intro_sign_or_login as function_flag is what brings up
		// WellcomeIntro.
		Intent introIntent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
		introIntent.putExtra("function_flag", "go_welcome_intro_sign_or_login");
		hub.sendBroadcast(introIntent);
		assertTrue(waitFor(() -> top() instanceof WellcomeIntro, 10000));
		tap(top().findViewById(R.id.reg_atonce_btn_img));
		assertTrue(waitFor(() -> top() instanceof SignUpActvty, 10000));

		SignUpActvty step1 = (SignUpActvty) top();
		assertEquals(1, step1.step);
		((EditText) step1.findViewById(R.id.nick_name_edit)).setText("小红");
		((EditText) step1.findViewById(R.id.email_addr_edit)).setText("hong@mail.example");
		((EditText) step1.findViewById(R.id.mobile_edit)).setText("13900000009");
		((EditText) step1.findViewById(R.id.password_edit)).setText("pass1");
		tap(step1.findViewById(R.id.submit_btn_img));
		// Step 2 is a new instance, so the wait needs top() to differ from step1. The server must
		// already hold the mobile and password by then.
		assertTrue(waitFor(() -> top() instanceof SignUpActvty && top() != step1, 15000));
		assertEquals("13900000009", me.mobile);
		assertEquals("pass1", me.pwd);

		SignUpActvty step2 = (SignUpActvty) top();
		assertEquals(2, step2.step);
		tap(step2.findViewById(R.id.my_head_img));
		tap(showingDialog().findViewById(R.id.confirmOk));
		pickPicture(step2);
		// pickPicture answers the picker, and the picked image has to reach headBytes.
		assertTrue(step2.headBytes.length > 0);

		tap(step2.findViewById(R.id.birthday_wrap));
		tap(showingDialog().findViewById(R.id.dateConfirm));
		TextView birthday = step2.findViewById(R.id.birthday_txt_val);
		// Confirming the picker untouched still fills a date of the form year-month-day, with one-
		// or two-digit month and day.
		assertTrue(birthday.getText().toString().matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
		tap(step2.findViewById(R.id.sex_girl_img));
		tap(step2.findViewById(R.id.submit_btn_img));

		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 15000));
		assertEquals(1, me.heads.size());
		// sex_girl_img is recorded on the server as sex 2.
		assertEquals(Integer.valueOf(2), me.sex);
		assertTrue(me.birthday != null);
	}
}
