package com.melronex.baseball.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a hidden header row: pulling the list down while it is at the top shows the
 * header, and letting go far enough asks the OnRefreshListener to reload. The header stays as
 * "refreshing" until onRefreshComplete() is called. The header is the list's only header row, so
 * the list's adapter is a HeaderViewListAdapter and item positions start at 1.
 */
public class PullToRefreshListView extends ListView {

	/**
	 * Called when the user pulls the list down far enough and lets go.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	private OnRefreshListener mOnRefreshListener;

	private LinearLayout mHeader;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderText;
	private int mHeaderHeight;

	private int mRefreshState = STATE_IDLE;
	/** Where the pull started, or -1 while no pull is going on */
	private float mPullStartY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	/**
	 * Hides the header again once the reload is done.
	 */
	public void onRefreshComplete() {
		resetHeader();
	}

	/**
	 * The header is a row (progress + text) inside a wrapper whose top padding moves it: minus
	 * the row height hides it, 0 shows it whole.
	 */
	private void initHeader(Context context) {
		int padding = Math.round(10 * getResources().getDisplayMetrics().density);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setPadding(padding, padding, padding, padding);

		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		row.addView(mHeaderProgress);

		mHeaderText = new TextView(context);
		mHeaderText.setPadding(padding, 0, 0, 0);
		row.addView(mHeaderText);

		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = row.getMeasuredHeight();

		addHeaderView(mHeader, null, false);
		resetHeader();
	}

	private void resetHeader() {
		mRefreshState = STATE_IDLE;
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderText.setText("Desliza hacia abajo para actualizar");
		setHeaderTop(-mHeaderHeight);
	}

	private void setHeaderTop(int top) {
		mHeader.setPadding(0, top, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPullStartY = -1;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mRefreshState == STATE_REFRESHING)
					break;

				// The pull starts once the first row is shown whole at the top
				if (mPullStartY < 0) {
					if (getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0)
						mPullStartY = event.getY();
					break;
				}

				// The header follows half the distance pulled
				int pulled = Math.round((event.getY() - mPullStartY) / 2);
				if (pulled > 0) {
					setHeaderTop(pulled - mHeaderHeight);
					if (pulled >= mHeaderHeight) {
						mRefreshState = STATE_RELEASE_TO_REFRESH;
						mHeaderText.setText("Suelta para actualizar");
					} else {
						mRefreshState = STATE_PULL_TO_REFRESH;
						mHeaderText.setText("Desliza hacia abajo para actualizar");
					}
					// While pulling, the list itself does not scroll
					return true;
				} else if (mRefreshState != STATE_IDLE) {
					resetHeader();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPullStartY = -1;
				// A pull is no tap: the list is told the gesture was cancelled, so the row
				// where the pull started is not clicked
				if (mRefreshState != STATE_IDLE && mRefreshState != STATE_REFRESHING)
					event.setAction(MotionEvent.ACTION_CANCEL);
				if (mRefreshState == STATE_RELEASE_TO_REFRESH) {
					mRefreshState = STATE_REFRESHING;
					setHeaderTop(0);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderText.setText("Actualizando...");
					if (mOnRefreshListener != null)
						mOnRefreshListener.onRefresh();
				} else if (mRefreshState == STATE_PULL_TO_REFRESH) {
					resetHeader();
				}
				break;
		}

		return super.onTouchEvent(event);
	}

}
