/*
 * Feeds a list of album items into a ListView as rows that each show a cover image and a title.
 * getView inflates a row once, caches its views in a CollItemHolder stored as the row's tag, and
 * on each bind writes the position and loads the cover through the shared ImageLoader. The data
 * list is held by reference, so the caller changes it and then calls notifyDataSetChanged. One
 * click listener instance serves every row.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.vslib.util.NullCheck;
import com.baidu.wuse.R;
import com.baidu.wuse.model.AlbumItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public final class CollSelectAdapter extends BaseAdapter {

    protected Context context;
    private LayoutInflater inflater;
    private ArrayList<AlbumItem> data;
    private ImageLoader imageLoader = null;
    private DisplayImageOptions displayOptions = null;

    protected OnCollItemClickListener itemListener;
    private View.OnClickListener clickListener = new CollSelectItemClickListener(
            this);
    ImageLoadingListener imageListener = new EmptyImageLoadingListener(this);

    public CollSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
        // The placeholder is transparent while loading, results are cached in memory and on disk,
        // and IN_SAMPLE_INT decodes a bitmap subsampled by an integer factor to save memory.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    public void setItemListener(OnCollItemClickListener listener) {
        itemListener = listener;
    }

    /**
     * Stores the list reference itself, so later additions to that list show after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<AlbumItem> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getView never indexes
        // null data.
        return (data != null ? data.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (data != null ? data.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollItemHolder holder;
        // A row is built fresh when there is nothing to recycle or the recycled view carries no
        // holder tag. The keyed position tag lives in a separate slot and does not count here.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.person_select_coll_item,
                    null);
            holder = new CollItemHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.selectcoll_image_view);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.selectcoll_name_text);
            convertView.setTag(holder);
            // The listener is attached once per inflated row and stays with that row through
            // recycling.
            convertView.setOnClickListener(clickListener);
        } else {
            holder = (CollItemHolder) convertView.getTag();
        }
        // The position is written on every bind because recycled rows move.
        // CollSelectItemClickListener reads it back.
        convertView.setTag(R.id.tag_first, Integer.valueOf(position));
        AlbumItem albumItem = data.get(position);
        holder.nameView.setText(albumItem.title);
        // A null or empty cover URL shows the fallback drawable. Setting it explicitly also
        // replaces any image left from the row's previous item.
        if ((albumItem.coverUrl != null) && !NullCheck.isNullOrEmpty(albumItem.coverUrl)) {
            imageLoader.displayImage(albumItem.coverUrl, holder.imageView,
                    displayOptions, imageListener);
        } else {
            holder.imageView.setImageResource(R.drawable.select_coll_item_bg);
        }
        return convertView;
    }
}
