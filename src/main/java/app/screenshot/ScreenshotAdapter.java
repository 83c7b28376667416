/*
 * Shows image paths in a RecyclerView, plus a trailing add cell while fewer than three paths are
 * held. Every cell is inflated from one layout with a preview, an add button and a delete button,
 * and bind chooses which of these are visible by whether the position has a path. Add taps go to
 * the ScreenshotListener. Delete taps remove the path here, send the matching change
 * notifications, and then report the removed path. Callers should add paths through addItem so the
 * notifications stay in step with getItemCount.
 */
package app.screenshot;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.AdConfig;
import app.util.ApiConstants;
import app.util.DeviceInfo;

import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list of paths. The caller's list is stored directly, so the caller and the adapter
     * share it, and a null list is replaced by an empty one.
     */
    private List<String> items;
    /**
     * Receives add and delete events; while it is null, every tap is ignored.
     */
    private ScreenshotListener listener;

    public ScreenshotAdapter(Context context, List<String> list) {
        this.context = context;
        if (list == null) {
            list = new ArrayList<>();
        }
        this.items = list;
    }

    public int getSize() {
        return this.items.size();
    }

    public void setListener(ScreenshotListener screenshotListener) {
        this.listener = screenshotListener;
    }

    /**
     * Appends a path and sends the one notification that keeps positions consistent. With 1 path
     * the count goes from 1 to 2, with 2 paths from 2 to 3, and with 3 paths it stays at 3 because
     * the add cell turns into the new item.
     */
    public void addItem(String path) {
        this.items.add(path);
        // The third item takes the add slot's place, so the count stays 3.
        if (this.items.size() == 3) {
            notifyItemChanged(2);
            return;
        }
        notifyItemInserted(this.items.size() - 1);
        // refresh the trailing add slot
        if (this.items.size() == 1) {
            // With one path, the add cell has moved from position 0 to 1, so its left margin must
            // change from 0 to 4dp, and only a rebind applies that.
            notifyItemChanged(this.items.size());
        }
    }

    // one extra slot for the add button while fewer than three items are shown
    public int getItemCount() {
        return this.items.size() < 3 ? this.items.size() + 1 : this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScreenshotViewHolder screenshotViewHolder = (ScreenshotViewHolder) viewHolder;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) screenshotViewHolder.itemView.getLayoutParams();
        // Only the first cell sits flush and every other cell gets a 4dp gap on its left, so a
        // cell that moves into or out of position 0 needs a rebind.
        marginLayoutParams.leftMargin = position == 0 ? 0 : AdConfig.dpToPx(4.0f);
        screenshotViewHolder.itemView.setLayoutParams(marginLayoutParams);
        screenshotViewHolder.bind(position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ScreenshotViewHolder(LayoutInflater.from(this.context).inflate(R.layout.to_recycler_item_screen_capture, viewGroup, false));
    }

    class ScreenshotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView addButton;
        ImageView deleteButton;
        ImageView previewView;

        public ScreenshotViewHolder(View view) {
            super(view);
            this.previewView = view.findViewById(R.id.iv_screen_capture);
            this.addButton = view.findViewById(R.id.iv_add);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }

        public void bind(int position) {
            // The position one past the last path is the add cell; a stored empty path also shows
            // the add button.
            String path = position == ScreenshotAdapter.this.items.size() ? null : ScreenshotAdapter.this.items.get(position);
            this.addButton.setOnClickListener(this);
            this.deleteButton.setOnClickListener(this);
            if (TextUtils.isEmpty(path)) {
                // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so each
                // cell keeps its size in either state.
                this.previewView.setVisibility(View.INVISIBLE);
                this.addButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.INVISIBLE);
                return;
            }
            new ApiConstants().loadImage(this.previewView, path);
            this.previewView.setVisibility(View.VISIBLE);
            this.addButton.setVisibility(View.INVISIBLE);
            this.deleteButton.setVisibility(View.VISIBLE);
        }

        public void onClick(View view) {
            // Taps are dropped while DeviceInfo.isFastClick() returns true or while no listener is
            // set.
            if (DeviceInfo.isFastClick() || ScreenshotAdapter.this.listener == null) {
                return;
            }
            int id = view.getId();
            if (R.id.iv_add == id) {
                ScreenshotAdapter.this.listener.onAddClicked();
            } else if (R.id.iv_delete == id) {
                int adapterPosition = getAdapterPosition();
                // Only real paths can be deleted: the add cell's position equals the list size and
                // fails this check.
                if (adapterPosition < ScreenshotAdapter.this.items.size()) {
                    String path = ScreenshotAdapter.this.items.remove(adapterPosition);
                    ScreenshotAdapter.this.notifyItemRemoved(adapterPosition);
                    // Going down from three items brings the add slot back, so the count stays 3.
                    if (ScreenshotAdapter.this.items.size() == 2) {
                        ScreenshotAdapter.this.notifyItemInserted(2);
                    }
                    // A new cell at position 0 (the next item or the add slot) must be rebound to sit flush.
                    if (adapterPosition == 0) {
                        ScreenshotAdapter.this.notifyItemChanged(0);
                    }
                    // The listener is told about the deletion only after the list and the
                    // notifications have been updated.
                    ScreenshotAdapter.this.listener.onItemDeleted(path);
                }
            }
        }
    }

    public interface ScreenshotListener {
        void onAddClicked();

        void onItemDeleted(String path);
    }
}
