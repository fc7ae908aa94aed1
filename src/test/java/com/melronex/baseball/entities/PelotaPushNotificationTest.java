/*
 * Tests that PelotaPushNotification, built from a JSONObject, maps Type and ViewType.Type to their
 * enums only on an exact key, giving null otherwise. They also check the defaults it fills in for
 * missing fields.
 */
package com.melronex.baseball.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.PelotaPushNotification.NotificationType;
import com.melronex.baseball.entities.PelotaPushNotification.NotificationViewType;

import org.json.JSONObject;
import org.junit.Test;

public class PelotaPushNotificationTest extends AppTestBase {

	@Test
	public void typesAndViewTypesAreMatchedByTheirExactKey() throws Exception {
		// Each enum value's string form is used as the Type key and must parse back to the same
		// value.
		for (NotificationType type : NotificationType.values())
			assertEquals(type, parse("{\"Type\":\"" + type + "\"}").getPushType());
		// A key that equals no value's string gives null rather than an exception.
		assertNull(parse("{\"Type\":\"game.end\"}").getPushType());

		assertEquals(NotificationViewType.Inbox, parse("{\"ViewType\":{\"Type\":\"Inbox\"}}").getViewType());
		assertNull(parse("{\"ViewType\":{\"Type\":\"Huge\"}}").getViewType());
	}

	@Test
	public void missingFieldsTakeTheirDefaults() throws Exception {
		PelotaPushNotification push = parse("{\"Type\":\"Game.Start\"}");
		assertEquals("Home", push.getGoTo());
		assertEquals("", push.getTitle());
		assertNull(push.getViewType());
		assertNull(push.getAdditionalData());

		// A ViewType with no Type gives Normal, whereas no ViewType at all gives null, and the
		// number 3 in Lines is read as the string "3".
		push = parse("{\"ViewType\":{\"Lines\":[\"1ra: 0-0\",3]}}");
		assertEquals(NotificationViewType.Normal, push.getViewType());
		assertEquals("", push.getBigContentTitle());
		assertArrayEquals(new String[] { "1ra: 0-0", "3" }, push.getLines());
	}

	static PelotaPushNotification parse(String json) throws Exception {
		return new PelotaPushNotification(new JSONObject(json));
	}
}
