/*
 * Grid adapter that shows two images for each ImageItem and reuses row views through a holder
 * stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import at.jallevio.flashlight.R;

import java.util.ArrayList;
import java.util.List;

public final class ImageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    /**
     * setItems copies the elements into this list, so later changes to the caller's list do not
     * show until setItems runs again.
     */
    private List<ImageItem> items;

    public ImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<ImageItem>();
    }

    public void setItems(List<ImageItem> items) {
        this.items.clear(); 
        this.items.addAll(items); 
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size(); 
    }

    @Override
    public Object getItem(int i) {
        return items.get(i); 
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;
        // A recycled view already carries its holder in the tag, which skips the findViewById
        // lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.image_grid_item, null);
            holder = new ImageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        ImageItem item = items.get(i);
        holder.firstImage.setImageResource(item.firstImageResId);
        holder.secondImage.setImageResource(item.secondImageResId);

        return view;
    }
}
