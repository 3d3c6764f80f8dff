/*
 * An AdapterView that creates one child per adapter entry, lays the children side by side at the
 * view's full height and scrolls them with scrollTo. A GestureDetector turns drags into scrolls
 * clamped by contentWidth, which onLayout recomputes as the sum of the row widths, and turns taps
 * into performItemClick. Any data change rebuilds every row through the registered observer.
 */
package krim.portrait.face.art;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's rows out left to right and scrolls them sideways. A tap on a row reaches the
 * OnItemClickListener with that row's position.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int contentWidth;
	private final GestureDetector gestures;
	/**
	 * notifyDataSetChanged on the adapter ends up here and rebuilds all rows from scratch.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillList();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what makes the detector go on to report the scroll
				// and tap-up that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// With 500 pixels of content in a 300-pixel view, max is 200. A scroll from 150 by
				// 100 then stops at 200, and when the content is narrower than the view, max is 0.
				int max = Math.max(0, contentWidth - getWidth());
				scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children sit in content coordinates, so the scroll offset is added to the touch
				// x. Child index i is also the adapter position, because fillList adds the rows in
				// order.
				float x = e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View row = getChildAt(i);
					if (x >= row.getLeft() && x < row.getRight()) {
						performItemClick(row, i, adapter.getItemId(i));
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		adapter = newAdapter;
		adapter.registerDataSetObserver(observer);
		fillList();
	}

	/** Puts in a row view for each entry of the adapter, dropping the old ones. */
	private void fillList() {
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passes no view to reuse, so the adapter builds a fresh row every time.
			View row = adapter.getView(i, null, this);
			addViewInLayout(row, i, row.getLayoutParams(), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int height = bottom - top;
		contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			// The row's width comes from its own layout params with no limit from the list, and
			// its height is forced to the list's height.
			row.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, row.getLayoutParams().width),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			row.layout(contentWidth, 0, contentWidth + row.getMeasuredWidth(), height);
			contentWidth += row.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	@Override
	public View getSelectedView() {
		// Selection is not tracked by the view; the adapter's data decides which row is marked.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
