/*
 * Tests that the live game fetched through RESTLiveGame is read by the JSON factory into a
 * GameRealTime with its score, count, series, plays and players. They also check that an empty
 * JSON object makes factoryMethod return null instead of a game.
 */
package com.melronex.baseball.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.rest.RESTLiveGame;

import org.json.JSONObject;
import org.junit.Test;

public class JsonGameCreatorTest extends AppTestBase {

	@Test
	public void theLiveGameIsReadWithItsPlaysSeriesAndPlayersAndAnEmptyAnswerIsNoGame() throws Exception {
		// The request goes through RESTLiveGame, so this checks the whole path from the answer to
		// the factory.
		GameRealTime game = new RESTLiveGame().GetGameRealTime(3);

		assertEquals(101, game.getGameId());
		assertEquals("MZT", game.getLocalTeam().getName());
		assertEquals(2, game.getVisitTeam().getId());
		assertEquals("CUL", game.getVisitTeam().getName());
		assertEquals(4, game.getRunsLocal());
		assertEquals(3, game.getRunsVisit());
		assertEquals(7, game.getInning());
		assertEquals("ALT", game.getInningPart());
		assertEquals(2, game.getBalls());
		assertEquals(1, game.getStrikes());
		assertEquals(1, game.getOuts());
		assertEquals(5, game.getBasesStatus());
		assertTrue(game.isStarted());
		// Started must be the only state that holds, with neither finalized nor idle set.
		assertFalse(game.isFinalized() || game.isIdle());
		assertEquals("Alta de la 7a", game.getGameSituation());
		assertEquals(1, game.getSeriesWinsLocal());
		assertEquals(0, game.getSeriesWinsVisit());
		// Newest play first
		assertEquals(7, game.getEvents().length);
		assertEquals(66, game.getEvents()[0].getEventId());
		// The last of the seven plays is the oldest, id 58.
		assertEquals(58, game.getEvents()[6].getEventId());
		assertEquals("Alan Montoya", game.getBatter().getName());
		assertEquals(1, game.getBatter().getHits());
		assertEquals("Óscar Valenzuela", game.getPitcher().getName());
		// The ERA is a double, compared with a tolerance of 0.001.
		assertEquals(3.1, game.getPitcher().getEra(), 0.001);
		assertEquals("Jorge Castañeda", game.getLocalPitcher().getName());

		// An object with no fields makes factoryMethod return null rather than a partly filled
		// game.
		assertNull(new JsonGameCreator(new JSONObject("{}")).factoryMethod());
	}
}
