// Stand-in for YImagePicker's com.ypx.imagepicker.activity.multi.MultiImagePickerActivity (not served
// here). It lists the device's media files of the configured types (MediaStore first; when that
// gives nothing, a scan of external storage and the app's external files), newest first, in a
// list built in code. In single mode (select mode 0 or at most one item) a tap returns that item; in
// multi mode taps toggle items (up to the max count) and Done returns them. The result goes to the
// OnImagePickCompleteListener given to intent(); Back returns nothing.
// Needs a manifest entry: <activity android:name="com.ypx.imagepicker.activity.multi.MultiImagePickerActivity"/>
package com.ypx.imagepicker.activity.multi;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiImagePickerActivity extends Activity {

    static final String EXTRA_CONFIG = "MultiSelectConfig";
    private static final int MAX_SCAN_DEPTH = 6;

    // The listener and presenter are objects of the caller; they are handed over in-process.
    private static OnImagePickCompleteListener pendingListener;
    private static IPickerPresenter pendingPresenter;

    private MultiSelectConfig config;
    private final List<ImageItem> items = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    public ListView listView;
    private ItemAdapter adapter;

    public static void intent(Activity activity, MultiSelectConfig config, IPickerPresenter presenter,
                              OnImagePickCompleteListener listener) {
        pendingListener = listener;
        pendingPresenter = presenter;
        Intent intent = new Intent(activity, MultiImagePickerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (MultiSelectConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new MultiSelectConfig();
        }
        setTitle("选择图片");

        // The picker here is a one-column text list with small thumbnails and no folder choice,
        // preview or crop, whereas the library's picker shows a thumbnail grid with a folder list.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setPadding(dp(16), dp(16), dp(16), dp(16));
        empty.setVisibility(View.GONE);
        root.addView(empty);
        listView.setEmptyView(empty);
        if (!isSinglePick()) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(v -> deliver(new ArrayList<>(selected)));
            root.addView(done);
        }
        setContentView(root);

        items.addAll(loadItems());
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemTapped(items.get(position)));
        if (items.isEmpty() && pendingPresenter != null) {
            pendingPresenter.tip(this, "没有找到图片");
        }
    }

    private boolean isSinglePick() {
        return config.getSelectMode() == 0 || config.getMaxCount() <= 1;
    }

    private void onItemTapped(ImageItem item) {
        if (isSinglePick()) {
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(item);
            deliver(result);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= config.getMaxCount()) {
            if (pendingPresenter != null) {
                // The library reports an over-limit tap through the presenter's overMaxCountTip;
                // this stub calls tip with its own text.
                pendingPresenter.tip(this, "最多只能选择" + config.getMaxCount() + "个文件");
            }
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void deliver(ArrayList<ImageItem> result) {
        if (result.isEmpty()) {
            return;
        }
        OnImagePickCompleteListener listener = pendingListener;
        pendingListener = null;
        pendingPresenter = null;
        if (listener != null) {
            listener.onImagePickComplete(result);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            pendingListener = null;
            pendingPresenter = null;
        }
    }

    private boolean accepted(MimeType type) {
        return type != null && config.getMimeTypes() != null && config.getMimeTypes().contains(type);
    }

    private List<ImageItem> loadItems() {
        List<ImageItem> found = new ArrayList<>();
        if (config.isShowImage()) {
            queryMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found);
        }
        if (config.isShowVideo()) {
            queryMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found);
        }
        // The storage scan is a fallback of this stub only; the library reads media through
        // MediaStore alone.
        if (found.isEmpty()) {
            Set<String> seen = new HashSet<>();
            scan(Environment.getExternalStorageDirectory(), 0, seen, found);
            scan(getExternalFilesDir(null), 0, seen, found);
        }
        Collections.sort(found, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : a.path.compareTo(b.path));
        return found;
    }

    private void queryMediaStore(Uri table, List<ImageItem> out) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED};
        List<ImageItem> rows = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(table, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                String mime = cursor.getString(2);
                MimeType type = mime != null ? MimeType.ofMimeName(mime) : null;
                if (type == null && path != null) {
                    type = MimeType.ofFileName(path);
                }
                if (path == null || !accepted(type)) {
                    continue;
                }
                rows.add(new ImageItem(path, ContentUris.withAppendedId(table, cursor.getLong(0)),
                        type.mimeTypeName, cursor.getLong(3) * 1000));
            }
            out.addAll(rows);
        } catch (RuntimeException e) {
            // No media provider, or no permission to read it: nothing is taken from this table.
        }
    }

    private void scan(File dir, int depth, Set<String> seen, List<ImageItem> out) {
        if (dir == null || depth > MAX_SCAN_DEPTH) {
            return;
        }
        String key;
        try {
            key = dir.getCanonicalPath();
        } catch (IOException e) {
            key = dir.getAbsolutePath();
        }
        if (!seen.add(key)) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!child.getName().startsWith(".")) {
                    scan(child, depth + 1, seen, out);
                }
            } else {
                MimeType type = MimeType.ofFileName(child.getName());
                if (accepted(type) && seen.add(child.getAbsolutePath())) {
                    out.add(new ImageItem(child.getAbsolutePath(), null, type.mimeTypeName, child.lastModified()));
                }
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            row.setCompoundDrawablePadding(dp(12));
            ImageItem item = items.get(position);
            String name = new File(item.path).getName();
            row.setText(selected.contains(item) ? "✓ " + name : name);
            Bitmap thumb = decodeThumbnail(item.path, dp(64));
            row.setCompoundDrawablesWithIntrinsicBounds(
                    thumb == null ? null : new BitmapDrawable(getResources(), thumb), null, null, null);
            return row;
        }
    }

    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, size, Math.max(1, size * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
    }
}
