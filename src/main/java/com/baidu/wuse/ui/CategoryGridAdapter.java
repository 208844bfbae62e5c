/*
 * Adapter for a ListView that shows Category items as a grid, making each list row a horizontal
 * LinearLayout of columnCount cells. getCount and getItemViewType map list positions to rows.
 * getView or bindFirstRow then binds that row's slice of items, reusing cell holders kept in the
 * row's tag. Clicks go to the inherited itemClickListener, with the item index as the view tag.
 * selectedIndex is the shared state every method reads; changing it changes the row count, view
 * types and item offsets together.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.Category;
import com.baidu.wuse.ui.widget.PictureItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that packs items into rows of columnCount cells, with an optional title row placed
 * at selectedIndex. Rows before the title row use the smaller first-row cell style.
 */
public final class CategoryGridAdapter extends ContextAdapter{
	// items shown in the grid
	private List<Category> items;
	// item count per line
	private int columnCount = 3;
	/**
	 * Used to build row LinearLayouts and read dimensions; it is also handed to the superclass.
	 */
	protected Context context;
	private LayoutInflater inflater;
	/**
	 * Pixel sizes read once at construction; ordinary rows use itemWidth, and first-style rows use
	 * the smaller firstItemWidth.
	 */
	private int itemWidth;
	private int firstItemWidth;
	private int itemHeight;
	private int firstItemHeight;
	public int selectedIndex = -1; // -1 means no title row; otherwise the item index where the title row is placed.
	
	public CategoryGridAdapter(Context context, List<Category> items) {
		super(context);
		// The list is kept by reference, so changes the caller makes appear at the next getCount
		// and bind; nothing here modifies it.
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
		itemWidth =  this.context.getResources().getDimensionPixelSize(R.dimen.value_90);
		firstItemWidth =  this.context.getResources().getDimensionPixelSize(R.dimen.value_70);
		// Cells are square: each height is copied from its width.
		itemHeight = itemWidth;
		firstItemHeight = firstItemWidth;
	}
	
	/**
	 * Only stores the index and redraws nothing; getCount, the view types and the item offsets
	 * pick it up on their next call.
	 */
	public void setSelectedIndex(int idx) {
		selectedIndex = idx;
	}
	
	@Override
	public int getCount() {
		// The row count is the item count divided by columnCount, rounded up, plus one for the
		// title row when selectedIndex is set. For example, 7 items give 2 + 1 = 3 rows, or 4 rows
		// with a title row.
		int count = items.size() / columnCount;
		count += items.size() % columnCount != 0 ? 1 : 0;
		count += selectedIndex >= 0 ? 1 : 0;
		return count;
	}
	
	/**
	 * Rows hold several items, so no single item or id is returned; clicks find their item through
	 * the index tags set while binding.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// Without a title row every row is an ordinary grid row, so one view type is enough.
		if (selectedIndex < 0) {
			return 1;
		}
		// Three types give the ListView separate recycle pools, so a convertView normally matches
		// the row kind; the tag checks in getView still guard each case.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(selectedIndex < 0) {
			return 0;
		}
		// Type 0 is an ordinary row, 1 is the title row and 2 is a first-style row. The title row
		// appears only where position * columnCount equals selectedIndex exactly. With columnCount
		// 3 and selectedIndex 3, position 0 is type 2, position 1 is the title and position 2
		// onward is type 0.
		if (position * columnCount > selectedIndex) {
			return 0;
		} else if (position * columnCount < selectedIndex) {
			return 2;
		} else {
			return 1;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		int type = getItemViewType(position);
		switch (type) {
		case 2:
			// First-style rows come before the title row, so their item index needs no shift.
			v = bindFirstRow(position, convertView);
			break;
		case 1:
			// Title views carry no tag, so a recycled view with any tag belongs to a grid row and
			// is not reused here.
			if (convertView == null || !(convertView.getTag() == null)) {
				v = inflater.inflate(R.layout.search_list_title_item, null);				
			} else {
				// A reused title view is returned as is; nothing in it is bound per position.
				v = convertView;
			}
			break;
		case 0:
			ArrayList<ItemViewHolder> holders;
			LinearLayout rowLayout;

			// Ordinary rows keep their holders in the plain tag, while first-style rows use a
			// keyed tag, so recycling tells the two kinds apart.
			if (convertView != null && convertView.getTag() != null
					&& convertView.getTag() instanceof ArrayList) {
				// The unchecked cast relies on ordinary rows being the only views with a plain
				// ArrayList tag.
				holders = (ArrayList<ItemViewHolder>) convertView.getTag();
				rowLayout = (LinearLayout) convertView;
			} else {

				holders = new ArrayList<ItemViewHolder>();

				rowLayout = new LinearLayout(context);
				rowLayout.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);

				// One LayoutParams object is shared by every image in the row, sizing each to
				// itemWidth by itemHeight pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						itemWidth, itemHeight);
				// Zero width with weight 1 splits the row width evenly across the columnCount
				// cells.
				LinearLayout.LayoutParams paramsCellLayout = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

				// Exactly columnCount cells are built, and their holders are stored in column
				// order, matching the item order bound below.
				for (int i = 0; i < columnCount; i++) {

					LinearLayout cellLayout = (LinearLayout) inflater.inflate(
							R.layout.search_gridview_item, null);
					cellLayout.setLayoutParams(paramsCellLayout);
					ItemViewHolder holder = new ItemViewHolder(this);
					holder.image = (PictureItemView) cellLayout
							.findViewById(R.id.fix_category_image);
					holder.image.setLayoutParams(params);
					holder.title = (TextView) cellLayout
							.findViewById(R.id.fix_category_title);

					rowLayout.addView(cellLayout);
					holders.add(holder);
				}

				// Stored in the plain tag so the check above can recognize this row and reuse it.
				rowLayout.setTag(holders);
			}
			int countPerLine = columnCount;
			int pos = position;
			// The title row takes one list position, so rows after it are shifted back by one.
			// With a title row, position 2 shows items 3 to 5.
			if (selectedIndex >= 0) {
				pos = position - 1;
			}
			// With no title row, position 2 shows items 6 to 8; a holder past the end of the list
			// takes the hidden branch.
			int itemIndex = countPerLine * pos;
			int len = items.size();
			for (ItemViewHolder holder : holders) {
				if (itemIndex < len) {
					Category item = items.get(itemIndex);
					holder.image.setVisibility(View.VISIBLE);
					holder.title.setVisibility(View.VISIBLE);

					holder.image.loadImage(item.imageUrl);
					holder.title.setText(item.categoryName);
					// Each click target carries its item index as its tag.
					holder.image.setTag(itemIndex);
					// itemClickListener is not declared in this class; it is reattached on every
					// bind, so recycled cells always carry the current listener.
					holder.image.setOnClickListener(itemClickListener);
					holder.title.setTag(itemIndex);
					holder.title.setOnClickListener(itemClickListener);
				} else {
					// Cells past the end of the list are hidden with INVISIBLE, so they keep their
					// space. They are shown again when the row is recycled for a full line.
					holder.image.setVisibility(View.INVISIBLE);
					holder.title.setVisibility(View.INVISIBLE);
				}
				itemIndex++;
			}

			v = rowLayout;
			break;
		default:
			// getItemViewType returns only 0, 1 or 2, so this branch is not reached for any type
			// it returns.
			v = convertView;
			break;
		}
		
		
		return v;
	}
		

	/**
	 * Builds or recycles a first-style row using the smaller cell size. The item index is
	 * columnCount * position, with no title-row offset.
	 */
	private View bindFirstRow(int position, View convertView) {
		View v;
		ArrayList<ItemViewHolder> holders;
		LinearLayout rowLayout;

		// Only a view carrying the keyed first-row tag is reused; ordinary rows set only the plain
		// tag and title views set no tag, so both are rebuilt.
		if (convertView != null
				&& convertView.getTag(R.layout.search_gridview_first_item) != null
				&& convertView.getTag(R.layout.search_gridview_first_item) instanceof ArrayList) {
			holders = (ArrayList<ItemViewHolder>) convertView
					.getTag(R.layout.search_gridview_first_item);
			rowLayout = (LinearLayout) convertView;
		} else {

			holders = new ArrayList<ItemViewHolder>();

			rowLayout = new LinearLayout(context);
			rowLayout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					firstItemWidth, firstItemHeight);
			LinearLayout.LayoutParams paramsCellLayout = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

			for (int i = 0; i < columnCount; i++) {

				LinearLayout cellLayout = (LinearLayout) inflater.inflate(
						R.layout.search_gridview_first_item, null);
				cellLayout.setLayoutParams(paramsCellLayout);
				ItemViewHolder holder = new ItemViewHolder(this);
				holder.image = (PictureItemView) cellLayout
						.findViewById(R.id.fix_category_image);
				holder.image.setLayoutParams(params);
				holder.title = (TextView) cellLayout
						.findViewById(R.id.fix_category_title);

				rowLayout.addView(cellLayout);
				holders.add(holder);
			}

			// The key is a layout resource id, which setTag(int, Object) accepts because it is an
			// application resource id.
			rowLayout.setTag(R.layout.search_gridview_first_item, holders);
		}
		int countPerLine = columnCount;
		// With columnCount 3, position 0 binds items 0 to 2; if the list has only 2 items, the
		// third cell is made invisible.
		int itemIndex = countPerLine * position;
		int len = items.size();
		for (ItemViewHolder holder : holders) {
			if (itemIndex < len) {
				Category item = items.get(itemIndex);
				holder.image.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.VISIBLE);

				holder.image.loadImage(item.imageUrl);
				holder.title.setText(item.categoryName);
				holder.image.setTag(itemIndex);
				holder.image.setOnClickListener(itemClickListener);
				holder.title.setTag(itemIndex);
				holder.title.setOnClickListener(itemClickListener);
			} else {
				holder.image.setVisibility(View.INVISIBLE);
				holder.title.setVisibility(View.INVISIBLE);
			}
			itemIndex++;
		}

		v = rowLayout;
		return v;
	}
	
}
