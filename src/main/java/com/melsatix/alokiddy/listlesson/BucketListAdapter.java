package com.melsatix.alokiddy.listlesson;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * How to use: <br>
 * 1) Set the bucket size. You can do it by one of two ways: <br>
 * 1.1) Explicitly by passing it to the constructor <br>
 * 1.2) Setting the desired width for a single element and letting the adapter
 * handle the number of elements it can fit by calling {@link #enableAutoMeasure(float)} <br>
 * 2) Override the method {@link #getBucketElement(int, Object, View)} and write
 * custom logic to display your element like you would do with any other list
 * adapter. <br>
 * Beware of performance since this is done for each element.
 * 
 * @param <T> type of the list elements
 */
public abstract class BucketListAdapter<T> extends BaseAdapter
{
	private static final String TAG = "BucketListAdapter";

	private final boolean DEBUG = false;

	protected Activity ctx;
	protected Integer bucketSize;

	private final List<T> elements = new ArrayList<T>();

	public BucketListAdapter(Activity ctx, Integer bucket)
	{
		super();
		this.ctx = ctx;
		this.bucketSize = bucket;
	}

	protected abstract View getBucketElement(int position, T element,
			View convertView);

	public void enableAutoMeasure(float widthElement)
	{
		float widthScreen = getScreenWidthInDip();
		if (widthElement >= widthScreen) {
			bucketSize = 1;
		}
		else {
			// The remainder is truncated: a 360 dip screen with 100 dip elements fits 3 per row.
			// The other branch keeps at least 1 when an element is as wide as the screen.
			bucketSize = (int) (widthScreen / widthElement);
		}
	}

	public int getBucketSize()
	{
		return bucketSize;
	}

	@Override
	public int getCount()
	{
		// Rows are the element count divided by bucketSize, rounded up: 7 elements with a bucket
		// of 3 give (7 + 2) / 3 = 3 rows, and an empty list gives 0. bucketSize must be set and
		// above zero before this runs: null fails on unboxing and 0 divides by zero.
		return (int) ((elements.size() + bucketSize - 1) / bucketSize);
	}

	@Override
	public T getItem(int position)
	{
		// This takes an element index, not the row index used by getCount and getView.
		return elements.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout view;
		FrameLayout frame;
		View child;
		int count = 0;

		if (convertView != null) {
			view = (LinearLayout) convertView;
		}
		else {
			view = new LinearLayout(ctx);
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			view.setOrientation(LinearLayout.HORIZONTAL);
		}

		// A row covers elements bucketSize * position up to the next row's start, so row 2 with a
		// bucket of 3 covers elements 6, 7 and 8. Slots past the last element stay in the row but
		// are hidden.
		for (int i = bucketSize * position; i < (bucketSize * position)
				+ bucketSize; i++) {
			if (count < view.getChildCount()) { // getting existing view to
												// change content
				frame = (FrameLayout) view.getChildAt(count);
				if (i < elements.size()) {
					child = frame.getChildAt(0);
					View element = getBucketElement(i, getItem(i), child);
					// a frame created for an empty slot has no child yet
					if (child == null && element != null) {
						frame.addView(element);
						child = element;
					}
					if (child != null) {
						child.setVisibility(View.VISIBLE);
					}
				}
				else { // hide frame
					child = frame.getChildAt(0);
					if (child != null) {
						child.setVisibility(View.GONE);
					}
				}
			}
			else { // creating new view since in those positions it's empty
				frame = new FrameLayout(ctx);
				// Zero width with weight 1 splits the row evenly among the frames, empty ones
				// included.
				frame.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
				if (i < elements.size()) {
					frame.addView(getBucketElement(
							i, getItem(i), null));
				}
				view.addView(frame);
			}

			count++;
		}

		return view;
	}

	protected float getScreenWidthInDip()
	{
		WindowManager wm = ctx.getWindowManager();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaymetrics);

		// Pixels divided by density give dip, e.g. 1080 px at density 3.0 is 360 dip.
		float width = displaymetrics.widthPixels / displaymetrics.density;
		return width;
	}

	public List<T> getElements()
	{
		// A copy, so callers cannot change the adapter's data through it.
		return new ArrayList<T>(elements);
	}
	
	public List<T> getRealElements(){
		// This is the backing list itself. Changing it does not call notifyDataSetChanged, unlike
		// the setters below.
		return elements;
	}

	public void setElements(List<T> elements)
	{
		this.elements.clear();
		this.elements.addAll(elements);

		this.notifyDataSetChanged();
	}

	public void clearElements()
	{
		this.elements.clear();
		this.notifyDataSetChanged();
	}

	public void addElements(List<T> elements)
	{
		this.elements.addAll(elements);
		this.notifyDataSetChanged();
	}
}
