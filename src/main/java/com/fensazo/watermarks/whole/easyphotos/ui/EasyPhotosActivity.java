/*
 * Lets the user pick up to a given number of images from the device's MediaStore, shown
 * newest-modified first in a three-column grid, and returns them both as Photo objects and as file
 * paths. onCreate reads the limits from the intent and loads the photos once read permission is
 * held, asking for it otherwise. Taps go through toggle, which keeps selectedPhotos in tap order,
 * refreshes the grid so each selected cell shows its number, and updates the Done label. An
 * optional camera cell at position 0 takes a picture into an app-specific file, which on success
 * is put first in the grid and selected.
 */
package com.fensazo.watermarks.whole.easyphotos.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.whole.easyphotos.EasyPhotos;
import com.fensazo.watermarks.whole.easyphotos.builder.AlbumBuilder;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册：列出设备中的图片，勾选后返回
 */
public class EasyPhotosActivity extends AppCompatActivity {
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_SHOW_CAMERA = "showCamera";
    public static final String EXTRA_AUTHORITY = "fileProviderAuthority";
    public static final String EXTRA_NEED_COUNT = "needCount";

    private static final int REQUEST_PERMISSION = 11;
    private static final int REQUEST_CAMERA = 12;

    private int count;
    private boolean showCamera;
    private boolean needCount;
    private String authority;
    /**
     * File the camera app is asked to write to; it is kept here so onActivityResult can read it or
     * delete it.
     */
    private File cameraFile;

    private final ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Selected photos in tap order; a photo's index plus one is the number drawn on its cell.
     */
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private PhotosAdapter adapter;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_photos);
        count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        needCount = getIntent().getBooleanExtra(EXTRA_NEED_COUNT, false);
        authority = getIntent().getStringExtra(EXTRA_AUTHORITY);

        findViewById(R.id.ep_back).setOnClickListener(v -> finish());
        tvDone = findViewById(R.id.ep_done);
        tvDone.setOnClickListener(v -> done());
        RecyclerView rvPhotos = findViewById(R.id.ep_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotosAdapter();
        rvPhotos.setAdapter(adapter);
        updateDone();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            Toast.makeText(this, "没有读取图片的权限，无法打开相册", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void loadPhotos() {
        photos.clear();
        // The column order here fixes the cursor indexes read below: 0 is the path, 1 the width, 2
        // the height and 3 the orientation.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.ORIENTATION};
        // try-with-resources closes the cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Skips rows that have no path or whose file is no longer on disk.
                    if (path == null || !new File(path).isFile()) continue;
                    photos.add(new Photo(path, cursor.getInt(1), cursor.getInt(2), cursor.getInt(3)));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(Photo photo) {
        // Removing a photo renumbers the others: with A, B and C labelled 1, 2 and 3, deselecting
        // A relabels B as 1 and C as 2, so the whole grid is refreshed.
        if (selectedPhotos.remove(photo)) {
            adapter.notifyDataSetChanged();
        } else if (selectedPhotos.size() >= count) {
            Toast.makeText(this, "最多只能选择" + count + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selectedPhotos.add(photo);
            adapter.notifyDataSetChanged();
        }
        updateDone();
    }

    private void updateDone() {
        // With needCount on, two of nine selected shows the label followed by (2/9); Done stays
        // disabled while nothing is selected.
        tvDone.setText(needCount ? "完成(" + selectedPhotos.size() + "/" + count + ")" : "完成");
        tvDone.setEnabled(!selectedPhotos.isEmpty());
    }

    private void done() {
        if (selectedPhotos.isEmpty()) return;
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            paths.add(photo.path);
        }
        Intent data = new Intent();
        // Both extras carry the same photos in selection order, one as Parcelable objects and one
        // as plain paths.
        data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, selectedPhotos);
        data.putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, the camera cell only shows a toast.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The timestamp in the name gives each capture its own file in the app's external pictures
        // directory.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile needs authority to match a FileProvider declared by the app; the grant
        // flags let the camera app write through this URI.
        Uri uri = FileProvider.getUriForFile(this, authority, cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        // A cancelled capture or an empty file is discarded, and the file is deleted so no empty
        // capture is left behind.
        if (resultCode != RESULT_OK || cameraFile == null || cameraFile.length() == 0) {
            if (cameraFile != null) cameraFile.delete();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds yields width and height without loading the pixels; orientation
        // is recorded as 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), options);
        Photo photo = new Photo(cameraFile.getAbsolutePath(), options.outWidth, options.outHeight, 0);
        MediaScannerConnection.scanFile(this, new String[]{photo.path}, null, null);
        // Putting the photo at index 0 matches the newest-first order; toggle then selects it
        // unless the limit is already reached.
        photos.add(0, photo);
        adapter.notifyDataSetChanged();
        toggle(photo);
    }

    private class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_PHOTO = 1;

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the camera cell only when showCamera is set; every other position is a
            // photo.
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @Override
        public int getItemCount() {
            return photos.size() + (showCamera ? 1 : 0);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_CAMERA) {
                View view = inflater.inflate(R.layout.item_easy_photos_camera, parent, false);
                view.setOnClickListener(v -> openCamera());
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return new PhotoHolder(inflater.inflate(R.layout.item_easy_photos, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof PhotoHolder)) return;
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // Subtracts one for the camera cell, so grid position 1 maps to photos index 0.
            Photo photo = photos.get(position - (showCamera ? 1 : 0));
            if (AlbumBuilder.imageEngine != null) {
                AlbumBuilder.imageEngine.loadPhoto(EasyPhotosActivity.this, photo.path, photoHolder.ivPhoto);
            }
            int index = selectedPhotos.indexOf(photo);
            // Unselected cells show an empty label; selected ones show their 1-based place in the
            // selection order.
            photoHolder.tvSelector.setText(index < 0 ? "" : String.valueOf(index + 1));
            photoHolder.tvSelector.setSelected(index >= 0);
            // The click is set again on each bind because recycled holders move to other photos.
            photoHolder.itemView.setOnClickListener(v -> toggle(photo));
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final TextView tvSelector;

        PhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ep_photo);
            tvSelector = itemView.findViewById(R.id.ep_selector);
        }
    }
}
