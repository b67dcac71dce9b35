/*
 * Backs a three-column grid of image paths for one expense item, optionally ending in an add tile.
 * setImages copies the paths and appends an empty entry as the add tile when fewer than three are
 * present. bind tells that tile apart by its being last while hasAddButton is set. Taps on a
 * tile's area and on its delete icon go to the two listener interfaces, with the add tile
 * reporting position 3 instead of its index.
 */
package com.branotro.deliver.ui.adapter.bill;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    private OnDeleteClickListener deleteClickListener;
    private OnAddClickListener addClickListener;
    /**
     * The caller's paths copied, plus possibly one trailing "" that stands for the add tile.
     */
    private List<String> images;
    /**
     * True when the last entry of images is the add tile, not a path.
     */
    private boolean hasAddButton;
    /**
     * Read at bind time, and setReadOnly does not notify, so it must be set before the grid is
     * bound.
     */
    private boolean readOnly = false;
    private Activity activity;
    private LayoutInflater inflater;

    public ImageGridAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        setImages(list);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int getItemCount() {
        // Counts the add tile too, e.g. 2 paths give 3 items.
        return images.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_detail_map, parent, false));
    }
    //设置图片集合数据
    public void setImages(List<String> images) {
        // The copy lets the add tile be appended without touching the caller's list; a null list
        // makes the ArrayList constructor throw. For example, 0 paths give [""], the add tile
        // alone, while 3 or more paths get no add tile.
        this.images = new ArrayList<>(images);
        // Counts the new copy before the add tile is appended.
        if (getItemCount() < 3) {
            this.images.add("");
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    /**
     * 回调接口
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }
    public interface OnAddClickListener {
        void onAddClick(View view, int position);
    }
    /**
     * 图片项 ViewHolder
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout addLayout;
        private ImageView addImage, deleteImage;
        /**
         * The position reported to listeners: the real index for images, 3 for the add tile. Each
         * bind resets it because holders are recycled.
         */
        private int position;
        ImageViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.rl_add_img);
            addImage = itemView.findViewById(R.id.img_detail_add);
            deleteImage = itemView.findViewById(R.id.img_detail_delete);
        }

        private void onAddClick(View view) {
            if (addClickListener != null) {
                addClickListener.onAddClick(view, this.position);
            }
        }

        private void onDeleteClick(View view) {
            if (deleteClickListener != null) {
                deleteClickListener.onDeleteClick(view, this.position);
            }
        }

        void bind(int position) {
            String path = images.get(position);
            // The add tile is found by its position, not by its empty path.
            if (hasAddButton && position == getItemCount() - 1) {
                GlideUtils.loadResourceImage(activity, R.drawable.icon_add_img, addImage);
                // 3 标记添加按钮
                this.position = 3;
                deleteImage.setVisibility(View.GONE);
                // In read-only mode the add tile stays in the list but shows nothing.
                if(readOnly) {
                    addImage.setVisibility(View.GONE);
                } else {
                    addImage.setVisibility(View.VISIBLE);
                }
            } else {
                // Image tiles load their path into the same addImage view that the add tile uses
                // for its icon.
                GlideUtils.loadUrlImage(activity, path, addImage);
                if (readOnly) {
                    deleteImage.setVisibility(View.GONE);
                } else {
                    deleteImage.setVisibility(View.VISIBLE);
                }
                this.position = position;
            }
            // Listeners are replaced on each bind, and the lambdas read this.position at click
            // time, so they use the latest bind's value. The whole tile area fires onAddClick for
            // image tiles too, and callers filter by position.
            addLayout.setOnClickListener((v) -> onAddClick(v));
            deleteImage.setOnClickListener((v) -> onDeleteClick(v));
        }
    }
}
