/*
 * Shows attached image Uris as 72dp square thumbnails and always ends the list with the ADD_URI
 * item, so the count is never below one. setItems replaces the list and appends that item again.
 * Each holder's click listener looks up the Uri by the holder's adapter position at click time, so
 * clicks stay correct after the list changes. Binding compares the Uri with ADD_URI to choose
 * between the add icon and a Glide-loaded, centre-cropped image.
 */
package attachment;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;
import listener.ItemClickListener;

/**
 * The images attached to a feedback as square thumbnails, followed by an "add" item (ADD_URI).
 * Clicks go to the item click listener with the item's Uri.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.Holder> {

    /** The "add an image" item at the end of the list. */
    public static final Uri ADD_URI = Uri.parse("feedback://attachment/add");

    private final LayoutInflater inflater;
    /**
     * Always ends with ADD_URI, and adapter positions index straight into it.
     */
    private final List<Uri> items = new ArrayList<>();
    private ItemClickListener<Uri> listener;

    public AttachmentAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        // Starts with only the add item, so the list shows it before setItems is ever called.
        items.add(ADD_URI);
    }

    /**
     * Shows uris (none when null) and the add item.
     */
    public void setItems(List<Uri> uris) {
        items.clear();
        if (uris != null) {
            items.addAll(uris);
        }
        // Appended after the caller's uris, so it stays last whatever they held.
        items.add(ADD_URI);
        // Refreshes the whole list, because no per-item changes are worked out.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<Uri> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(inflater.getContext());
        // The size and margin are given in dp and turned into pixels by ScreenUtils for this
        // view's context.
        int size = ScreenUtils.dpToPx(image.getContext(), 72f);
        int margin = ScreenUtils.dpToPx(image.getContext(), 4f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(params);
        final Holder holder = new Holder(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at bind time, because the holder may have moved
                // since it was bound. NO_POSITION, as when the item is being removed, is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(adapterPosition), v, adapterPosition);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Uri uri = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        if (ADD_URI.equals(uri)) {
            // Cancels any Glide load left from an earlier image on this recycled view, so that
            // load cannot later replace the add icon.
            Glide.with(image).clear(image);
            image.setScaleType(ImageView.ScaleType.CENTER);
            // A translucent black tint sits behind the add icon. Image items reset it to
            // transparent because views are recycled between both kinds.
            image.setBackgroundColor(0x14000000);
            image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(image).load(uri).centerCrop().into(image);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        Holder(View itemView) {
            super(itemView);
        }
    }
}
