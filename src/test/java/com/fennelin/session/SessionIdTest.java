/*
 * Checks that a logon id for user 1000 explains back to that user and validates.
 */
package com.fennelin.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionIdTest {

	@Test
	public void logonIdExplainsToItsUserAndADamagedIdIsRefused() {
		String id = SessionId.createLogonId(1000L, null, null);
		SessionIdInfo info = SessionId.explain(id);
		assertTrue(info.isValid());
		assertEquals(1000L, info.getUserId());
		assertTrue(SessionId.validate(id));

		// Replaces the first character with A, or with B if it was A, so the id always changes.
		assertFalse(SessionId.validate((id.charAt(0) == 'A' ? 'B' : 'A') + id.substring(1)));
	}
}
