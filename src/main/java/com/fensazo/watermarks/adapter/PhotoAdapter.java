/*
 * Shows each Photo in a sticker editor view. The image loads on a background pool, optionally
 * filtered and rotated, and the photo's PicEdit list is rebuilt as stickers on each bind. The
 * adapter and this class share one photo list. In batch mode, moving or removing a sticker changes
 * every photo that holds the same PicEdit object, then other rows are redrawn with payloads that
 * re-run setImage. saveBitmap writes all photos and offers to open the first saved file.
 */
package com.fensazo.watermarks.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.editor.PicEditTextListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.PicturePreviewActivity;
import com.fensazo.watermarks.utils.BitmapUtils;
import com.fensazo.watermarks.utils.ImageHelper;
import com.fensazo.watermarks.utils.SavePhotoUtils;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.easyphotos.models.sticker.view.EditFragment;
import com.fensazo.watermarks.whole.easyphotos.utils.system.SystemUtils;
import com.fensazo.watermarks.whole.editpic.marker.OnPicEditListener;
import com.fensazo.watermarks.whole.editpic.marker.PicEditor;
import com.fensazo.watermarks.whole.editpic.marker.models.MoveInfo;
import com.fensazo.watermarks.whole.editpic.marker.models.PicEdit;
import com.fensazo.watermarks.whole.editpic.marker.models.ViewType;
import com.fensazo.watermarks.whole.editpic.marker.widget.BrushView;
import com.fensazo.watermarks.whole.editpic.marker.widget.PicEditView;
import com.fensazo.watermarks.whole.editpic.marker.widget.PicImgView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class PhotoAdapter extends BaseQuickAdapter {

    private AppCompatActivity mActivity;
    /**
     * The same list is passed to the base adapter, so changes to a photo's PicEdits here are what
     * later binds render.
     */
    private List<Photo> mPhotos;
    /**
     * Runs image decoding and GPUImage filtering off the main thread. A SetImageTask may queue a
     * SetFilterTask on this same pool.
     */
    private ExecutorService service = Executors.newCachedThreadPool();
    /**
     * When batch is on, moving or removing a sticker on one photo applies to every photo sharing
     * that PicEdit.
     */
    private boolean mIsBatch = true;    //默认是批量操作，可以自己设置为是否是批量操作

    public PhotoAdapter(AppCompatActivity activity, List<Photo> list) {
        super(R.layout.item_water_mark, list);
        this.mActivity = activity;
        this.mPhotos = list;
    }

    /**
     * Binds one row. It computes the fit height, starts the async image load, strips old stickers
     * from the reused view, wires a new PicEditor, then rebuilds stickers and brush state from the
     * photo.
     */
    private void setImage(final Photo photo, final BaseViewHolder holder) {
        final PicEditView editView = holder.getView(R.id.picEditorView);

        // fitHeight is the image height once it is scaled to the screen width. At 90 or 270
        // degrees, width and height swap. Example: screen 1080, photo 4000x3000 at 0° gives
        // 1080*3000/4000 = 810; at 90° it gives 1080*4000/3000 = 1440. Photos with no size
        // keep their old value. It is set here, before the stickers below are placed with it.
        if(photo.width>0&&photo.height>0){
            if(photo.degree == 90 || photo.degree == 270){
                photo.setFitHeight(SystemUtils.getScreenWidth(getHostActivity(PhotoAdapter.this)) * photo.width / photo.height);
            }else{
                photo.setFitHeight(SystemUtils.getScreenWidth(getHostActivity(PhotoAdapter.this)) * photo.height / photo.width);
            }
        }

        // The bitmap is set later on the main thread, so the row may briefly show its previous
        // image.
        service.execute(new SetImageTask(editView.getPicImgView(), photo));

        if (editView.getChildCount() > 0) {
            // Removes stickers but keeps the image and brush layers. Walking backwards keeps
            // indexes valid while children are removed.
            for (int i = editView.getChildCount() - 1; i >= 0; i--) {
                View child = editView.getChildAt(i);
                if (!(child instanceof PicImgView) && !(child instanceof BrushView)) {
                    editView.removeView(child);
                }
            }
        }

        //布局单例模式 重复使用，所以每次布局时，应该清除掉之前的内容
        final PicEditor editor = new PicEditor(getContext(), editView);
        editor.setOnPicEditListener(new OnPicEditListener() {
            @Override
            public void onAddViewListener(int viewCount) { }

            @Override
            public void onViewMoveListener(int index, View view, MoveInfo moveInfo) {
                // A null MoveInfo is ignored.
                if (moveInfo != null) {
                    PicEdit tempPicEdit = photo.getPicEdits().get(index);
                    // Photos are matched by holding this same PicEdit and having an entry at this
                    // index. The move is then written at that index in each. The current row is
                    // skipped when redrawing, since its view already shows the move.
                    if (mIsBatch) {
                        for (int i = 0; i < mPhotos.size(); i++) {
                            Photo tempPhoto = mPhotos.get(i);
                            if (tempPhoto.getPicEdits() != null && tempPhoto.getPicEdits().size() > index && tempPhoto.getPicEdits().contains(tempPicEdit)) {
                                tempPhoto.getPicEdits().get(index).setMoveInfo(moveInfo);
                            }
                        }
                        refreshAll(holder.getAdapterPosition());
                    } else {
                        tempPicEdit.setMoveInfo(moveInfo);
                    }
                }
            }

            @Override
            public void onEditChangeListener(final View editView, List<View> views, ViewType viewType, String text, int textColor, byte[] picData) {
                // -1 means the tapped view is not in the editor's list, so there is nothing to
                // edit.
                int posi = getEditPosition(PhotoAdapter.this, editView, views);
                if (posi == -1) return;
                if (viewType == ViewType.TEXT) {
                    EditFragment editFragment = EditFragment.show(getHostActivity(PhotoAdapter.this), text, textColor);
                    // The text editor result is applied through PicEditTextListener, which gets
                    // the photo, the sticker index, the editor and the view.
                    editFragment.setOnTextEditorListener(new PicEditTextListener(PhotoAdapter.this, photo, posi, editor,editView));
                } else if (viewType == ViewType.IMAGE) {
                    ToastUtils.showShortToast("修改图片");
                }
            }

            @Override
            public void onRemoveViewListener(int viewCount) {
                // viewCount is used as the index of the removed sticker in the photo's list; the
                // size check guards that lookup.
                if (photo.getPicEdits() != null && photo.getPicEdits().size() > viewCount) {
                    PicEdit picEdit = photo.getPicEdits().get(viewCount);
                    if (mIsBatch) {
                        for (int i = 0; i < mPhotos.size(); i++) {
                            Photo tempPhoto = mPhotos.get(i);
                            if (tempPhoto.getPicEdits() != null && tempPhoto.getPicEdits().size() > 0) {
                                tempPhoto.getPicEdits().remove(picEdit);
                            }
                        }
                        // The "remove" payload sends every row through the payload branch of
                        // onBindViewHolder, which re-runs setImage.
                        notifyItemRangeChanged(0, mPhotos.size(), "remove");
                    } else {
                        photo.getPicEdits().remove(picEdit);
                    }
                }
            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {
            }

            @Override
            public void onStopViewChangeListener(ViewType viewType, View view) {
                // Only a laid-out view with nonzero size is captured. The brush layer becomes a
                // byte array on the photo, and the temporary bitmap is recycled once encoded.
                if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
                    Bitmap bitmap = BitmapUtils.createBitmapFromView(view);
                    byte[] bytes = BitmapUtils.bmpToByte(bitmap);
                    photo.setBrushPicData(bytes);
                    BitmapUtils.recycle(bitmap);
                }
            }

            @Override
            public void onRemoveAllViewListener() {
                // Same filter as at bind time: clears stickers while keeping the image and brush
                // layers.
                if (editView.getChildCount() > 0) {
                    for (int i = editView.getChildCount() - 1; i >= 0; i--) {
                        View child = editView.getChildAt(i);
                        if (!(child instanceof PicImgView) && !(child instanceof BrushView)) {
                            editView.removeView(child);
                        }
                    }
                }
            }

            @Override
            public void onUseViewListener(View view) {
                editor.onUse(view);
            }

        });

        // Cleared before stickers are re-added, so rebinding does not stack duplicates.
        editor.clearAllViews();
        setStickers(photo.getPicEdits(),editor, photo.getFitHeight());

        //画笔绘制的状态
        if (photo.isPaintDrawMode()) {
            editor.setPaintDrawMode(true);
            // Paint mode restores either the brush settings (size, colour, opacity) or the eraser,
            // as stored on the photo.
            if (photo.isPaint()) {
                editor.setPaintSize(photo.getPaintSize());
                editor.setPaintColor(photo.getPaintColor());
                editor.setOpacity(photo.getOpacity());
            } else {
                editor.setEraserSize(photo.getEraserSize());
                editor.brushEraser();
            }
        } else {
            editor.setPaintDrawMode(false);
        }

        // A pending undo is applied on bind. The flag is cleared only if undoBrush returns true,
        // so an undo that does not take effect is tried again on the next bind.
        if (photo.isCanUndo()) {
            if (editor.undoBrush()) {
                photo.setCanUndo(false);
            }
        }

    }

    /**
     * Adds one sticker per PicEdit in list order, placed by its MoveInfo and fitHeight. Null
     * entries, text entries with empty text, image entries with no bytes and other view types are
     * skipped.
     */
    public void setStickers(List<PicEdit> picEdits, PicEditor editor, int fitHeight) {
        if (picEdits != null && picEdits.size() > 0) {

            for (int i = 0; i < picEdits.size(); i++) {
                PicEdit tempPicEdit = picEdits.get(i);
                if (tempPicEdit != null) {
                    if (tempPicEdit.getViewType() == ViewType.TEXT) {
                        if (!Utils.isEmpty(tempPicEdit.getText())) {
                            editor.addTextSticker(tempPicEdit.getText(), tempPicEdit.getTextColor(), tempPicEdit.getTextDirection(), tempPicEdit.getAlpha(), tempPicEdit.getMoveInfo(), fitHeight);
                        }
                    } else if (tempPicEdit.getViewType() == ViewType.IMAGE) {
                        if (tempPicEdit.getPicData() != null && tempPicEdit.getPicData().length > 0) {
                            editor.addImageSticker(BitmapFactory.decodeByteArray(tempPicEdit.getPicData(), 0, tempPicEdit.getPicData().length), tempPicEdit.getMoveInfo(), fitHeight);
                        }
                    }
                }
            }
        }
    }

    public void saveBitmap() {
        // When at least one file is written, the dialog shows the first file's path. A null or
        // empty result shows nothing.
        new SavePhotoUtils().SavePhotoUtils(mActivity, mPhotos, files -> {
            if(files != null && files .size() >=1 ){
                String filePath = files.get(0).getPath();
                showDialog(filePath);
            }

        });
    }

    /**
     * Decodes the photo from its path, applies its GPUImage filter on the worker thread, then sets
     * the result on the main thread, rotated when degree is nonzero. If applying the filter
     * throws, the stack trace is printed and the image is left unchanged.
     */
    public class SetFilterTask implements Runnable {

        private ImageView imageView;
        private Photo photo;

        private SetFilterTask(ImageView imageView, Photo photo) {
            this.imageView = imageView;
            this.photo = photo;
        }

        @Override
        public void run() {
            GPUImage gpuImage = new GPUImage(getHostActivity(PhotoAdapter.this));
            gpuImage.setImage(ImageHelper.stringToBitmap(photo.path));
            gpuImage.setFilter(photo.getFilter());
            try {
                final Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
                getHostActivity(PhotoAdapter.this).runOnUiThread(() -> {
                    if (photo.degree != 0) {
                        Bitmap rotateBitmap = ImageHelper.rotateBitmap(bitmap, photo.degree);
                        imageView.setImageBitmap(rotateBitmap);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Picks how to load a photo: filtered photos go to a SetFilterTask, rotated photos use a
     * cached or freshly rotated bitmap, and others are set straight from their file URI.
     */
    public class SetImageTask implements Runnable {

        private ImageView imageView;
        private Photo photo;

        private SetImageTask(ImageView imageView, Photo photo) {
            this.imageView = imageView;
            this.photo = photo;
        }

        @Override
        public void run() {
            Bitmap srcBitmap = null;
            Bitmap rotateBitmap = null;
            if (photo.getFilter() != null) {
                service.execute(new SetFilterTask(imageView, photo));
            } else {
                if (photo.degree != 0) {
                    // The rotated bitmap is cached on the photo so later binds skip decoding and
                    // rotating.
                    if (photo.getRotateBitmap() != null) {
                        rotateBitmap = photo.getRotateBitmap();
                    } else {
                        srcBitmap = ImageHelper.getBitmapFromUri(getHostActivity(PhotoAdapter.this), Uri.fromFile(new File(photo.path)));
                        rotateBitmap = ImageHelper.rotateBitmap(srcBitmap, photo.degree);
                        photo.setRotateBitmap(rotateBitmap);
                    }
                    final Bitmap tempBitmap = rotateBitmap;
                    getHostActivity(PhotoAdapter.this).runOnUiThread(() -> imageView.setImageBitmap(tempBitmap));
                    // The decoded source is released after rotation; srcBitmap stays null when the
                    // cached bitmap was used.
                    BitmapUtils.recycle(srcBitmap);
                } else {
                    getHostActivity(PhotoAdapter.this).runOnUiThread(() -> imageView.setImageURI(Uri.fromFile(new File(photo.path))));
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        Photo photo = (Photo) o;
        setImage(photo, helper);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Photo photo = mPhotos.get(position);
            setImage(photo, holder);
        }
    }

    /**
     * 返回被添加标签的view集合中被添加标签的view在集合中的位置
     *
     * @param v view标签
     * @return 所在位置
     */
    private int getPosition(View v, List<View> viewList) {
        List<View> viewList1 = viewList;

        if (viewList1.contains(v)) {
            for (int i = 0; i < viewList1.size(); i++) {
                if (v == viewList1.get(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 更新
     */
    public void refreshAll(int position) {
        if (position == 0) {
            if (mPhotos.size() > 1) {
                notifyItemRangeChanged(1, mPhotos.size(), "refresh");
            }
        } else if (position == mPhotos.size() - 1) {
            notifyItemRangeChanged(0, mPhotos.size() - 1, "refresh");
        } else {
            notifyItemRangeChanged(0, position, "refresh");
            notifyItemRangeChanged(position + 1, mPhotos.size(), "refresh");
        }
    }

    /**
     * -1 redraws all rows; any other value redraws only that row.
     */
    public void setChange(int position) {
        if (position == -1) {
            notifyItemRangeChanged(0, mPhotos.size(), "refreshAll");
        } else {
            notifyItemChanged(position, "refresh");
        }
    }

    /**
     * tv_home closes the host activity. tv_file opens PicturePreviewActivity with the saved path
     * in the "picture_path" extra.
     */
    private void showDialog(final String path) {
        CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_see_file, new int[]{R.id.tv_home, R.id.tv_file}, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_home) {
                mActivity.finish();
            } else if (view.getId() == R.id.tv_file) {
                Intent intent = new Intent(mActivity, PicturePreviewActivity.class);
                intent.putExtra("picture_path", path);
                mActivity.startActivity(intent);
            }
        });
        centerDialog.show();
    }

    /**
     * These static accessors give code outside the adapter access to its photo list, sticker index
     * lookup, host activity, executor and batch flag.
     */
    public static List getPhotoList(PhotoAdapter adapter){
        return adapter.mPhotos;
    }

    public static int getEditPosition(PhotoAdapter adapter, View v, List viewList){
        return adapter.getPosition(v,viewList);
    }

    public static AppCompatActivity getHostActivity(PhotoAdapter adapter){
        return adapter.mActivity;
    }

    public static ExecutorService getExecutor(PhotoAdapter adapter){
        return adapter.service;
    }

    /**
     * 设置是否是批量操作
     *
     * @param isBatch
     */
    public void setIsBatch(boolean isBatch) {
        this.mIsBatch = isBatch;
    }

    public static boolean isBatchMode(PhotoAdapter adapter){
        return adapter.mIsBatch;
    }
}
