/*
 * Public-field record of start and end indexes with a ParcelableSpan; nothing checks how start
 * relates to end.
 */
package com.melsatix.alokiddy.model;

import android.text.ParcelableSpan;

public class TextComparse {
	public int start;
	public int end;
	public ParcelableSpan mParcelableSpan;
}
