// Stand-in for the ImagePicker library's picking screen: a grid of the device's images (and videos) from MediaStore.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.data.MediaFile;
import com.lcw.library.imagepicker.view.SquareImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImagePickerActivity extends Activity {
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_CAMERA = 2;
    private final List<MediaFile> files = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImagePicker picker;
    private int offset;
    private Button done;
    private BaseAdapter adapter;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        offset = picker.isShowCamera() ? 1 : 0;
        // Images, and videos when enabled, are read here on the main thread before the screen is
        // built, into one list sorted newest first; the library loads media in the background and
        // groups it by folder, which this screen lacks.
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (picker.isShowVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        Collections.sort(files, (a, b) -> Long.compare(b.getDateToken(), a.getDateToken()));
        int pad = dp(8);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(picker.getTitle());
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(selected));
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        grid.setAdapter(adapter = new Adapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        refresh();
    }

    private void query(Uri uri, boolean video) {
        String[] columns = video ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DURATION} : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                files.add(new MediaFile(c.getString(0), video ? c.getLong(2) : 0, c.getLong(1), video));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取存储的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void onItemClick(int position) {
        if (position < offset) {
            openCamera();
            return;
        }
        MediaFile file = files.get(position - offset);
        if (file.isVideo() && picker.getOnVideoSelectListener() != null) {
            picker.getOnVideoSelectListener().onVideoSelect(file, this);
            return;
        }
        if (!selected.remove(file.getPath())) {
            if (picker.getMaxCount() == 1) {
                selected.clear();
            }
            if (selected.size() < picker.getMaxCount()) {
                selected.add(file.getPath());
            } else {
                Toast.makeText(this, "最多选择" + picker.getMaxCount() + "项", Toast.LENGTH_SHORT).show();
            }
        }
        refresh();
    }

    private void refresh() {
        done.setText("完成(" + selected.size() + "/" + picker.getMaxCount() + ")");
        done.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        try {
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            String path = null;
            try (Cursor c = getContentResolver().query(cameraUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (resultCode == RESULT_OK && c != null && c.moveToFirst()) {
                    path = c.getString(0);
                }
            }
            if (path != null) {
                finishWith(new ArrayList<>(Collections.singletonList(path)));
            } else {
                getContentResolver().delete(cameraUri, null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().clearMemoryCache();
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size() + offset;
        }

        @Override
        public Object getItem(int position) {
            return position < offset ? null : files.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImagePickerActivity.this);
                SquareImageView image = new SquareImageView(ImagePickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image);
                TextView label = new TextView(ImagePickerActivity.this);
                label.setTextColor(Color.WHITE);
                label.setShadowLayer(2, 0, 0, Color.BLACK);
                label.setPadding(dp(4), dp(2), dp(4), dp(2));
                cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            MediaFile file = (MediaFile) getItem(position);
            if (file == null) {
                image.setImageDrawable(null);
                image.setBackgroundColor(Color.DKGRAY);
                image.clearColorFilter();
                label.setText("拍照");
                return cell;
            }
            image.setBackgroundColor(Color.TRANSPARENT);
            picker.getImageLoader().loadImage(image, file.getPath());
            int index = selected.indexOf(file.getPath());
            if (index >= 0) {
                image.setColorFilter(0x8033B5E5);
            } else {
                image.clearColorFilter();
            }
            long s = file.getDuration() / 1000;
            label.setText((index >= 0 ? "✓" + (index + 1) + " " : "")
                    + (file.isVideo() ? String.format(Locale.US, "%d:%02d", s / 60, s % 60) : ""));
            return cell;
        }
    }
}
