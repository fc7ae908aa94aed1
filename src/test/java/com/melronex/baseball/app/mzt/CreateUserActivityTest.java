/*
 * Tests the sign-up screen. open builds it and waits until the knowledge levels fill the spinner,
 * fill types the three fields and clears their errors, and error reads a field's error back as a
 * string or null. A good form starts home and stores the new user in the session, and signing in
 * through the Auth endpoint confirms the server has it. Each wrong field shows its own error with
 * nothing created. If the knowledge levels request fails, a toast appears and nobody is signed in.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

public class CreateUserActivityTest extends AppTestBase {

	@Test
	public void goodFormCreatesTheUserOnTheServerAndStoresTheSession() throws Exception {
		final CreateUserActivity create = open();
		Spinner levels = (Spinner) create.findViewById(R.id.create_user_knowledge_level);
		// There are three levels with Experto last, at position 2. Selecting position 2 is
		// expected to store knowledge id 3 on the server, one more than the position.
		assertEquals(3, levels.getAdapter().getCount());
		assertEquals("Experto", levels.getAdapter().getItem(2));
		levels.setSelection(2);
		fill(create, "nuevo", "bola9", "bola9");
		create.findViewById(R.id.create_user_button_create).performClick();
		// The user is created asynchronously, so the test waits for the screen to start home.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(create).peekNextStartedActivity() != null;
			}
		});
		assertEquals(HomeActivity.class.getName(),
				shadowOf(create).getNextStartedActivity().getComponent().getClassName());

		AppUser user = new LocalSessionManager(create).getCurrentUser();
		// The session holds the id the server gave the new user.
		assertEquals(3, user.getId());
		assertEquals("nuevo", user.getUsername());
		// Signing in with the new name and password proves the server stored the user together
		// with the chosen level.
		JSONObject stored = get("http://service.example/api/User/Auth?username=nuevo&password=bola9");
		assertEquals(3, stored.getInt("UserId"));
		assertEquals(3, stored.getInt("UserKnowledgeId"));
	}

	@Test
	public void eachWrongFieldShowsItsErrorAndNothingIsCreated() throws Exception {
		// Three rounds on one screen. fill clears the errors before each round, so each round
		// shows only its own errors.
		CreateUserActivity create = open();

		fill(create, "", "", "");
		create.findViewById(R.id.create_user_button_create).performClick();
		assertEquals("Introduzca un nombre de usuario", error(create, R.id.create_user_username));
		assertEquals("Introduzca una contraseña", error(create, R.id.create_user_password));
		assertEquals("Confirme la contraseña", error(create, R.id.create_user_password_verify));

		// Only the confirmation differs, so only that field gets an error.
		fill(create, "otro", "bola9", "bola8");
		create.findViewById(R.id.create_user_button_create).performClick();
		assertNull(error(create, R.id.create_user_username));
		assertNull(error(create, R.id.create_user_password));
		assertEquals("El password no coincide", error(create, R.id.create_user_password_verify));

		// FAN in capitals is refused as taken although the seeded name is fan, so the name check
		// ignores case.
		fill(create, "FAN", "bola9", "bola9");
		create.findViewById(R.id.create_user_button_create).performClick();
		assertEquals("El nombre de usuario ya existe", error(create, R.id.create_user_username));
		assertNull(error(create, R.id.create_user_password_verify));

		// After all three rounds no activity was started and no session was stored.
		assertNull(shadowOf(create).getNextStartedActivity());
		assertFalse(new LocalSessionManager(create).userHasSignedIn());
	}

	@Test
	public void withoutTheKnowledgeLevelsTheUserIsToldAndNothingIsCreated() throws Exception {
		// The server fails the knowledge levels request (an error answer, no JSON)
		StubState.seed().add("KnowledgeLevels", new JsonObject());
		// Built directly instead of through open, which would wait for the spinner's adapter.
		// Create is pressed right away.
		CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
		fill(create, "nuevo", "bola9", "bola9");
		create.findViewById(R.id.create_user_button_create).performClick();
		assertEquals("Ocurrió un problema, intente en unos momentos", ShadowToast.getTextOfLatestToast());
		assertFalse(new LocalSessionManager(create).userHasSignedIn());
	}

	/** Opens the sign-up screen and waits for the knowledge levels to reach the spinner. */
	private static CreateUserActivity open() throws Exception {
		final CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
		// The levels load asynchronously. The spinner has no adapter until they arrive, and
		// selecting a level needs one.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) create.findViewById(R.id.create_user_knowledge_level)).getAdapter() != null;
			}
		});
		return create;
	}

	/** Types the fields and clears their errors, as typing does on a device. */
	private static void fill(CreateUserActivity create, String username, String password, String confirm) {
		int[] ids = { R.id.create_user_username, R.id.create_user_password, R.id.create_user_password_verify };
		String[] texts = { username, password, confirm };
		for (int i = 0; i < ids.length; i++) {
			EditText field = (EditText) create.findViewById(ids[i]);
			field.setText(texts[i]);
			// On a device, typing clears a field's error. Without this line an error from an
			// earlier round would still show and break the assertNull checks.
			field.setError(null);
		}
	}

	private static String error(CreateUserActivity create, int id) {
		CharSequence error = ((EditText) create.findViewById(id)).getError();
		// Null when the field shows no error, which the assertNull checks rely on.
		return error != null ? error.toString() : null;
	}
}
