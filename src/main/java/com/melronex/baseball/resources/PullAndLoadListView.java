package com.melronex.baseball.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * PullToRefreshListView that also asks the OnLoadMoreListener for more items when the list is
 * scrolled to its last item, showing a "loading" footer until onLoadMoreComplete() is called.
 * A load that adds no items means there are none left, and no more loads are asked for until a
 * new adapter is set.
 */
public class PullAndLoadListView extends PullToRefreshListView implements AbsListView.OnScrollListener {

	/**
	 * Called when the list is scrolled to its last item.
	 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	private OnLoadMoreListener mOnLoadMoreListener;

	private LinearLayout mFooterRow;

	private boolean mIsLoadingMore = false;
	private boolean mNothingLeft = false;
	/** Item count when the running load started */
	private int mCountBeforeLoad;

	public PullAndLoadListView(Context context) {
		super(context);
		initFooter(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * Hides the footer once the load is done. If the load added no items, none are left.
	 */
	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
		mFooterRow.setVisibility(View.GONE);

		if (getAdapter() == null || getAdapter().getCount() <= mCountBeforeLoad)
			mNothingLeft = true;
	}

	/**
	 * A new adapter starts a new list, so loading more is possible again.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mIsLoadingMore = false;
		mNothingLeft = false;
		mFooterRow.setVisibility(View.GONE);
		super.setAdapter(adapter);
	}

	/**
	 * The footer is a row (progress + text) inside a wrapper, hidden while nothing is loading.
	 */
	private void initFooter(Context context) {
		int padding = Math.round(10 * getResources().getDisplayMetrics().density);

		mFooterRow = new LinearLayout(context);
		mFooterRow.setOrientation(LinearLayout.HORIZONTAL);
		mFooterRow.setGravity(Gravity.CENTER);
		mFooterRow.setPadding(padding, padding, padding, padding);
		mFooterRow.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));

		TextView text = new TextView(context);
		text.setPadding(padding, 0, 0, 0);
		text.setText("Cargando...");
		mFooterRow.addView(text);
		mFooterRow.setVisibility(View.GONE);

		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnLoadMoreListener == null || mIsLoadingMore || mNothingLeft)
			return;

		// Only a list with items asks for more, once its last item is on screen
		int lastItemPosition = totalItemCount - getFooterViewsCount();
		if (lastItemPosition > getHeaderViewsCount() && firstVisibleItem + visibleItemCount >= lastItemPosition) {
			mIsLoadingMore = true;
			mCountBeforeLoad = getAdapter().getCount();
			mFooterRow.setVisibility(View.VISIBLE);
			mOnLoadMoreListener.onLoadMore();
		}
	}

}
