/*
 * Backs an image grid whose list holds paths or URLs plus an "add" placeholder string that opens
 * the media picker. The constructors seed that placeholder when the list starts empty, and the
 * limit check counts it as an entry. Tapping the placeholder asks the picker for the remaining
 * slots, and videos picked there go to the video editor. Tapping a close icon removes that entry,
 * moves the placeholder back to the end, refreshes the grid and passes the removed string to the
 * callback.
 */
package com.rennonix.lawen.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.VideoEditActivity;
import com.rennonix.lawen.utils.GlideUtils;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.ImageLoader;

import java.io.File;
import java.util.List;

public class ImageAddAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Upper bound checked against the list size, which includes the placeholder.
     */
    private int maxCount;

    /**
     * Passed to the picker so it can also offer videos.
     */
    private boolean showVideo=false;

    /**
     * Public and also set through setCallback; it is only called after a close tap removes an
     * entry.
     */
    public RemoveCallback callback;

    /**
     * With an empty list and a max above zero, the placeholder is seeded so the grid shows an add
     * tile. With a max of 0 the list stays empty.
     */
    public ImageAddAdapter(int layoutResId, @Nullable List<String> data, int max) {
        super(layoutResId, data);
        this.maxCount = max;
        if (mData.size() == 0 && max > 0) {
            mData.add("add");
        }
    }

    public ImageAddAdapter(int layoutResId, @Nullable List<String> data, int max,boolean showVideo) {
        super(layoutResId, data);
        this.maxCount = max;
        this.showVideo=showVideo;
        if (mData.size() == 0 && max > 0) {
            mData.add("add");
        }
    }

    /**
     * Example: maxCount 9 and three photos plus the placeholder gives a size of 4, so this returns
     * true.
     */
    public boolean canAddMore() {
        return maxCount > mData.size();
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // Reports one slot more than the list holds while the list is below maxCount.
        if (canAddMore()) {
            return mData.size() + 1;
        }
        return mData.size();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder holder, String item) {
        // "add" is the placeholder entry that opens the image picker
        if (item.equals("add")) {
            GlideUtils.with(mContext)
                    .load(R.drawable.icon_add_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) holder.getView(R.id.iv_img));
            // The placeholder has no close icon.
            holder.setVisible(R.id.iv_close, false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The +1 offsets the placeholder counted in mData. For maxCount 9 and [a, b,
                    // "add"] this gives 9 - 3 + 1 = 7.
                    int selectCount = maxCount - mData.size() + 1;
                    // The context is cast to Activity, so the adapter needs an Activity context,
                    // and the picker result comes back to that Activity under request code 1.
                    com.lcw.library.imagepicker.ImagePicker.getInstance().showCamera(true).showVideo(showVideo).setMaxCount(selectCount)
                            .setTitle(mContext.getResources().getString(R.string.all_image))
                            .setOnVideoSelectListener((mediaFile, activity) -> startVideoEdit(mediaFile, activity))
                            .setImageLoader(new ImagePickerLoader())
                            .start((Activity) mContext, 1);

                }

                // A picked video opens the edit screen with its path and duration.
                private void startVideoEdit(com.lcw.library.imagepicker.data.MediaFile mediaFile,
                    Activity activity) {
                    VideoEditActivity.start(activity,mediaFile.getPath(),mediaFile.getDuration());
                }
            });
        } else {
            holder.setVisible(R.id.iv_close, true);
            // Strings containing "http:" or "https:" load as remote images. Everything else is read
            // as a local file path.
            if (item.contains("http:") || item.contains("https:")){
                ImageLoader.loadImage(mContext, item, (ImageView) holder.getView(R.id.iv_img));
            }else {
                // Anything without an http or https marker is loaded with Glide as a local File,
                // using a cross-fade.
                GlideUtils.with(mContext)
                        .load(new File(item))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into((ImageView) holder.getView(R.id.iv_img));
            }
        }

        // Set on every row, including the placeholder, whose close icon is hidden.
        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops only the first equal string, so with duplicate paths
                // only one is removed.
                mData.remove(item);
                // Strips the placeholder so the next step can put it back at the end.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).equals("add")) {
                        mData.remove(i);
                    }
                }
                // After a removal there is room again, so the placeholder becomes the last entry.
                mData.add("add");
                notifyDataSetChanged();

                // Runs after the list is refreshed and receives the removed path.
                if (callback != null) {
                    callback.removeCallback(item);
                }
            }
        });
    }

    public void setCallback(RemoveCallback callback) {
        this.callback = callback;
    }

    public interface RemoveCallback {
        void removeCallback(String path);
    }

}
