package com.melronex.baseball.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.app.mzt.NewsDetailActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.app.mzt.SocialActivity;
import com.melronex.baseball.entities.New;
import com.melronex.baseball.resources.PullAndLoadListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The team's news, the last page of the Social screen: the newest item pinned above the list,
 * older pages loaded by the last item's id, pull to refresh.
 */
public class NewsFragmentTest extends AppTestBase {

	/** Real-time bound of each wait: the machine is shared, so a first load can take a while */
	static final long WAIT = 60000;

	@Test
	public void newestIsPinnedAndOlderPagesLoadUntilNoneAreLeft() throws Exception {
		final SocialActivity social = openNews();
		final PullAndLoadListView list = (PullAndLoadListView) social.findViewById(R.id.news_items);
		assertEquals(14, pinned(social).getId());
		assertEquals("Hoy, segundo juego ante Culiacán",
				((TextView) social.findViewById(R.id.news_firstitem).findViewById(R.id.news_listitem_title)).getText());
		assertEquals(Arrays.asList(13, 12, 11, 10, 9, 8, 7, 6, 5), ids(list));

		// The first row shows the next item and opens it, as the pinned one opens its own
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertEquals("Victoria en el primer juego del clásico",
				((TextView) row.findViewById(R.id.news_listitem_title)).getText());
		list.performItemClick(row, 1, list.getItemIdAtPosition(1));
		assertEquals(13, detailItem(social).getId());
		social.findViewById(R.id.news_firstitem).performClick();
		assertEquals(14, detailItem(social).getId());

		// Scrolling to the end loads the older items, and at the end again finds none left
		scrollToEnd(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ids(list).size() == 13;
			}
		}, WAIT);
		assertEquals(Arrays.asList(13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1), ids(list));
		scrollToEnd(list);
		settle(1000);
		scrollToEnd(list);
		settle(500);
		assertEquals(13, ids(list).size());
	}

	@Test
	public void pullingDownReloadsTheFirstPageWithoutOpeningTheRowPulled() throws Exception {
		final SocialActivity social = openNews();
		final PullAndLoadListView list = (PullAndLoadListView) social.findViewById(R.id.news_items);
		scrollToEnd(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ids(list).size() == 13;
			}
		}, WAIT);

		// Back at the top, the user pulls the first row down and lets go
		for (int i = 0; i < 100 && list.getFirstVisiblePosition() > 0; i++)
			list.scrollListBy(-50);
		float y = list.getChildAt(1).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		settle(200);
		for (int i = 0; i <= 4; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, y + 100 * i, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y + 400, 0));

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ids(list).size() == 9;
			}
		}, WAIT);
		settle(500);
		assertEquals(14, pinned(social).getId());
		assertEquals(Arrays.asList(13, 12, 11, 10, 9, 8, 7, 6, 5), ids(list));
		assertNull(shadowOf(social).getNextStartedActivity());
	}

	/** The signed-in fan opens the Social screen and taps its news tab */
	public static SocialActivity openNews() throws Exception {
		signInFan();
		final SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) social.findViewById(R.id.social_tabs)).getChildAt(0);
		assertEquals("NOTICIAS", ((TextView) tabs.getChildAt(3)).getText().toString());
		tabs.getChildAt(3).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pinned(social) != null && ((PullAndLoadListView) social.findViewById(R.id.news_items)).getChildCount() > 0;
			}
		}, WAIT);
		return social;
	}

	private static New pinned(SocialActivity social) {
		View first = social.findViewById(R.id.news_firstitem);
		return first == null ? null : (New) first.getTag();
	}

	private static List<Integer> ids(PullAndLoadListView list) {
		List<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof New)
				result.add(((New) item).getId());
		}
		return result;
	}

	/** The user scrolls down to the last row */
	private static void scrollToEnd(PullAndLoadListView list) throws Exception {
		list.setSelection(list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
		settle(200);
	}

	/** The news item the detail screen that was just started is given */
	private static New detailItem(SocialActivity social) {
		Intent next = shadowOf(social).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		return new Gson().fromJson(next.getStringExtra(NewsDetailActivity.EXTRA_NEW_DATA), New.class);
	}
}
