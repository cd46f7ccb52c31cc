package com.valraVia.GoddNighhtt.GIffff;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;

/**
 * Grid adapter with one animated GIF per raw resource id. Position N always shows gifIds[N], and
 * that same N is passed on to Shareimage.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    /**
     * Stored by reference. The row count is gifIds.length, so a null array fails in getItemCount.
     */
    Integer gifIds[];
    Context context;

    public ImageAdapter(Context context, Integer id[]) {
        this.context = context;
        this.gifIds =id;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.img);
        }
    }
	/*
	 * implementing method onCreateViewHolder
	 * Inflating the xml layout
	 */

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params from the XML apply.
        View itemLayoutView = LayoutInflater.from(context).inflate(
                R.layout.img_gif, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(itemLayoutView);
        return viewHolder;
    }
	/*
	 * Implementing method onBindViewHolder
	 * Passing the images into the imageView
	 */

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // asGif makes Glide decode the resource as an animated GIF; a resource that is not a GIF
        // fails to load instead of showing a still image.
        GifTypeRequest<Integer> gifRequest = Glide.with(context)
                .load(gifIds[position])
                .asGif();
        // Each setter changes the same builder in place, so separate calls behave like a chain.
        // into must stay last because it starts the load.
        gifRequest.crossFade();
        // SOURCE caches the original bytes rather than the resized result, so the same GIF shown
        // at another size decodes from the cached original.
        gifRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        gifRequest.centerCrop();
        gifRequest.into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // One row per array entry; a resource listed twice gives two rows.
        return gifIds.length;
    }

}
