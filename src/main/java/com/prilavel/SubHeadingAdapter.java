/*
 * Flattens several adapters into one list by giving each section a header row followed by its own
 * rows. For example, sections of 3 and 2 items map position 0 to header A, 1–3 to A's items 0–2,
 * position 4 to header B, and 5–6 to B's items. Header views come from the subclass through
 * myHeadTitle. View types are partitioned so the ListView recycles headers only as headers, and
 * headers are disabled so they cannot be clicked.
 */
package com.prilavel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list of sections: each section is a header row with its caption, followed
 * by the rows of its own adapter
 */
public abstract class SubHeadingAdapter extends BaseAdapter {

	/**
	 * Type 0 is reserved for headers; each section's own view types are shifted to start above it.
	 */
	private static final int TYPE_SECTION_HEADER = 0;

	/**
	 * captions and sections are parallel: entry i of one belongs to entry i of the other.
	 */
	private ArrayList<String> captions = new ArrayList<String>();
	private ArrayList<Adapter> sections = new ArrayList<Adapter>();

	public SubHeadingAdapter() {
		super();
	}

	protected abstract View myHeadTitle(String caption, int index,
			View convertView, ViewGroup parent);

	/**
	 * notifyDataSetChanged is not called here, so sections should be added before the adapter is
	 * set on a list.
	 */
	public void addSection(String caption, Adapter adapter) {
		captions.add(caption);
		sections.add(adapter);
	}

	/**
	 * Walks the sections, subtracting each block size (items plus 1). With sizes 3 and 2, position
	 * 4 skips block A (size 4), becomes 0, and returns caption B. Past the end it returns null.
	 */
	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			if (position == 0) {
				return captions.get(i);
			}
			int size = sections.get(i).getCount() + 1;
			if (position < size) {
				return sections.get(i).getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// One type for headers, plus every type of every section.
		int total = 1;
		for (Adapter adapter : sections) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// With two ArrayAdapters (one type each), A's rows get type 1 and B's rows get type 2.
		int typeOffset = TYPE_SECTION_HEADER + 1;
		for (Adapter adapter : sections) {
			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			int size = adapter.getCount() + 1;
			if (position < size) {
				return typeOffset + adapter.getItemViewType(position - 1);
			}
			position -= size;
			typeOffset += adapter.getViewTypeCount();
		}
		// -1 is the adapter's "ignore" view type, returned for positions past the end.
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows report as disabled, so they cannot be selected or clicked.
		return getItemViewType(position) != TYPE_SECTION_HEADER;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			if (position == 0) {
				return myHeadTitle(captions.get(i), i, convertView, parent);
			}
			int size = sections.get(i).getCount() + 1;
			if (position < size) {
				// convertView can be handed straight through because the ListView only recycles
				// views of the same type.
				return sections.get(i).getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	public long getItemId(int position) {
		// The id is the flat position itself, headers included.
		return position;
	}
}
