/*
 * Runs the watermark editor screen: the photos passed in the intent are shown one per page in a
 * horizontal list, and a bottom tab bar opens panels for watermarks, stickers, text, brush, labels
 * and QR codes, alongside a filter list. Click and seek-bar handlers read shared edit state,
 * namely the 1-based current page, batch or single mode and the brush settings. They queue changes
 * to Photo objects on one background thread, and each task posts a message that the main-thread
 * handler turns into a refresh of one page or of all pages. initViews binds the views and must run
 * the setup methods before any handler can fire. A "scroll_enable" event locks or unlocks paging
 * and, when unlocking, turns draw mode off; an "add_sticker" event places a newly added sticker
 * and reloads the saved list.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.BaseActivity;
import com.fensazo.watermarks.adapter.PhotoAdapter;
import com.fensazo.watermarks.models.BottomFuc;
import com.fensazo.watermarks.models.BottomType;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.utils.CustomLayoutManager;
import com.fensazo.watermarks.utils.GPUImageUtil;
import com.fensazo.watermarks.whole.CommonUtils;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.editpic.marker.adapter.AddedStickerAdapter;
import com.fensazo.watermarks.whole.editpic.marker.adapter.BottomAdapter;
import com.fensazo.watermarks.whole.editpic.marker.adapter.FilterAdapter;
import com.fensazo.watermarks.whole.editpic.marker.adapter.PaintColorAdapter;
import com.fensazo.watermarks.whole.editpic.marker.models.Filter;
import com.fensazo.watermarks.whole.editpic.marker.models.PicEdit;
import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;
import com.fensazo.watermarks.whole.editpic.marker.models.ViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 水印页面
 */
public class WaterMarkActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    public RelativeLayout mTitleLayout;
    @BindView(R.id.tv_single)
    public TextView mSingleText;
    @BindView(R.id.tv_batch)
    public TextView mBatchText;
    @BindView(R.id.tv_add)
    public TextView mAddText;
    @BindView(R.id.tv_photos_count)
    public TextView mPhotosCountText;
    @BindView(R.id.rv_photos)
    public RecyclerView mPhotosRecyclerView;
    @BindView(R.id.bottom_recycler)
    public RecyclerView mBottomRecyclerView;
    @BindView(R.id.rl_root)
    public RelativeLayout mRootLayout;
    @BindView(R.id.filter_recycler)
    public RecyclerView mFilterRecyclerView;
    @BindView(R.id.layout_lib_sticker)
    public LinearLayout mStickerLibLayout;
    @BindView(R.id.layout_lib_text)
    public LinearLayout mTextLibLayout;
    @BindView(R.id.rv_sticker)
    public RecyclerView mStickerRecyclerView;
    @BindView(R.id.iv_paint)
    public ImageView mPaintImage;
    @BindView(R.id.iv_eraser)
    public ImageView mEraserImage;
    @BindView(R.id.seek_eraser_size)
    public SeekBar mSizeSeekBar;
    @BindView(R.id.seek_paint_opacity)
    public SeekBar mOpacitySeekBar;
    @BindView(R.id.layout_brush)
    public LinearLayout mBrushLayout;
    @BindView(R.id.ll_check_color)
    public LinearLayout mCheckColorLayout;
    @BindView(R.id.ll_opacity)
    public LinearLayout mOpacityLayout;
    @BindView(R.id.color_recycler)
    public RecyclerView mColorRecyclerView;
    /**
     * Tab labels; this array, the two drawable arrays below and mBottomTypes are parallel, so
     * index i of each describes the same tab, and a tab click at position i selects
     * mBottomTypes[i].
     */
    private String[] mTitle = new String[]{"水印", "贴纸", "文字", "画笔", "标签", "二维码"};
    private int[] mSelectDrawable = new int[]{R.mipmap.bt_sy_s, R.mipmap.bt_tz_s, R.mipmap.bt_wz_s, R.mipmap.bt_hb_s, R.mipmap.bt_bq_s, R.mipmap.bt_ewm_s};
    private int[] mUnSelectDrawable = new int[]{R.mipmap.bt_sy, R.mipmap.bt_tz, R.mipmap.bt_wz, R.mipmap.bt_hb, R.mipmap.bt_bq, R.mipmap.bt_ewm};
    private BottomType[] mBottomTypes = new BottomType[]{BottomType.WATER_MARKER, BottomType.IMAGE_STICKER, BottomType.TEXT, BottomType.PAINT, BottomType.LABEL, BottomType.QR_CODE};
    /**
     * Filter codes in the same order as the titles and images in getFilters, so a click on filter
     * position i applies filterCodes[i]; the values are passed as they are to
     * GPUImageUtil.createFilterForType.
     */
    public int[] filterCodes = new int[]{1001, 7, 42, 11, 21, 53, 55, 0, 2, 46, 50};
    private BottomType mBottomType = BottomType.WATER_MARKER;
    private int OPERATION_BATCH = 0;
    private int OPERATION_SINGLE = 1;
    /**
     * Starts in batch mode, so sticker and filter edits go to every photo until the single-mode
     * button is pressed.
     */
    private int mOperationType = OPERATION_BATCH;
    /**
     * 1-based page number: every edit task reads index mCurrentPos - 1 and uses index 0 when the
     * value is 0 or below, so 3 means mPhotos.get(2), while 0 or -1 both mean the first photo.
     */
    private int mCurrentPos = 1;
    /**
     * Starts equal to the first entry of filterCodes, the entry that getFilters lists first.
     */
    private int mFilterType = 1001;
    private ArrayList<Photo> mPhotos = new ArrayList<>();
    private PhotoAdapter mAdapter;
    /**
     * Message codes for the handler: a "refresh all" message carries -1 in arg1 and a "refresh
     * one" message carries the page index.
     */
    private static int MSG_REFRESH_ALL = 102;
    private static int MSG_REFRESH_ONE = 101;
    private BottomAdapter mBottomAdapter;
    private FilterAdapter mFilterAdapter;
    private AddedStickerAdapter mAddedStickerAdapter;
    private List<Sticker> mSavedStickers = new ArrayList<>();
    /**
     * True while the pen is chosen and false for the eraser; it decides which settings get sent
     * when the brush panel opens or the size bar moves.
     */
    private boolean mIsPaint = true;
    /**
     * Shared by pen and eraser: the size seek bar writes it and both sendPaintMessage and
     * sendEraserMessage read it.
     */
    private int mPaintSize = 10;
    private int mOpacity = 100;
    /**
     * Set to the first color of the color array in setBrushData and updated when a color swatch is
     * picked.
     */
    private int mPaintColor;


    private List<Integer> mColors = new ArrayList<>();
    /**
     * One worker thread, so queued edit tasks run one after another in the order they were
     * submitted; for example, fast seek-bar moves reach the Photo in the same order as the
     * progress values.
     */
    private ExecutorService mService = Executors.newSingleThreadExecutor();
    private CustomLayoutManager mCustomLayoutManager;
    private PagerSnapHelper mSnapHelper;
    /**
     * Created on the thread that constructs the activity, so its messages are handled there, where
     * the photo adapter may be touched after a background task finishes.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both message kinds end in the same call: arg1 goes to setChange unchanged, so it
            // receives -1 after a batch edit and a page index after a single-photo edit.
            if (msg.what == MSG_REFRESH_ALL) {
                mAdapter.setChange(msg.arg1);
            } else if (msg.what == MSG_REFRESH_ONE) {
                mAdapter.setChange(msg.arg1);
            }
        }
    };
    /**
     * Turns draw mode off for the current photo and refreshes that page; it runs each time a
     * "scroll_enable" event with true arrives, so leaving the brush panel ends drawing.
     */
    private void sendClosePaintMessage() {
        mService.execute(() -> {
            int pos = mCurrentPos > 0 ? mCurrentPos - 1 : 0;
            mPhotos.get(pos).setPaintDrawMode(false);
            Message msg = Message.obtain();
            msg.arg1 = pos;
            msg.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * Puts the current photo into draw mode with the eraser (paint flag false) at the given size;
     * pen color and opacity are left as they were.
     */
    private void sendEraserMessage(int brushSize) {
        mService.execute(() -> {
            int pos = mCurrentPos > 0 ? mCurrentPos - 1 : 0;
            Photo photo = mPhotos.get(pos);
            photo.setPaint(false);
            photo.setPaintDrawMode(true);
            photo.setEraserSize(brushSize);
            Message msg = Message.obtain();
            msg.arg1 = pos;
            msg.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * Puts the current photo into draw mode with the pen and stores size, opacity and color on it,
     * then refreshes that page; it affects the current photo only, even in batch mode.
     */
    private void sendPaintMessage(int brushSize, int opacity, int color) {
        mService.execute(() -> {
            int pos = mCurrentPos > 0 ? mCurrentPos - 1 : 0;
            Photo photo = mPhotos.get(pos);
            photo.setPaint(true);
            photo.setPaintDrawMode(true);
            photo.setPaintSize(brushSize);
            photo.setOpacity(opacity);
            photo.setPaintColor(color);
            Message msg = Message.obtain();
            msg.arg1 = pos;
            msg.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * Appends the edit to the current photo, creating its edit list when it has none, and leaves
     * draw mode; in batch mode the loop adds the same PicEdit object to every other photo and
     * skips index pos, so the current photo gets it once.
     */
    private void sendStickerMessage(PicEdit picEdit) {
        mService.execute(() -> {
            int pos = mCurrentPos > 0 ? mCurrentPos - 1 : 0;
            Photo photo = mPhotos.get(pos);
            if (photo.getPicEdits() != null) {
                photo.getPicEdits().add(picEdit);
            } else {
                ArrayList<PicEdit> picEdits = new ArrayList<>();
                picEdits.add(picEdit);
                photo.setPicEdits(picEdits);
            }
            photo.setPaintDrawMode(false);
            Message msg = Message.obtain();
            // The message kind follows the mode: a batch edit asks for a refresh of all pages, a
            // single edit refreshes only page pos.
            if (mOperationType == OPERATION_BATCH) {
                int i = 0;
                while (i < mPhotos.size()) {
                    if (i != pos) {
                        photo = mPhotos.get(i);
                        if (photo.getPicEdits() != null) {
                            photo.getPicEdits().add(picEdit);
                        } else {
                            ArrayList<PicEdit> picEdits = new ArrayList<>();
                            picEdits.add(picEdit);
                            photo.setPicEdits(picEdits);
                        }
                        photo.setPaintDrawMode(false);
                    }
                    i++;
                }
                msg.arg1 = -1;
                msg.what = MSG_REFRESH_ALL;
            } else {
                msg.arg1 = pos;
                msg.what = MSG_REFRESH_ONE;
            }
            mHandler.sendMessage(msg);
        });

    }



    /**
     * Sets the undo flag on the current photo and refreshes it; like the brush messages it targets
     * the current page only, in both modes.
     */
    private void sendUndoMessage() {
        mService.execute(() -> {
            int pos = mCurrentPos > 0 ? mCurrentPos - 1 : 0;
            mPhotos.get(pos).setCanUndo(true);
            Message msg = Message.obtain();
            msg.arg1 = pos;
            msg.what = MSG_REFRESH_ONE;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * Builds the horizontal tab bar; each tab click highlights the tab, stores its BottomType,
     * then closes the other panels and opens or toggles its own.
     */
    private void setBottomData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mBottomAdapter = new BottomAdapter(this, getBottoms());
        mBottomRecyclerView.setLayoutManager(layoutManager);
        mBottomRecyclerView.setAdapter(mBottomAdapter);
        mBottomAdapter.setOnItemClickListener((adapter, view, position) -> {
            mBottomAdapter.setCurrentPosition(position);
            mBottomType = mBottomTypes[position];
            switch (mBottomType) {
                case WATER_MARKER:
                    // Each case first hides the panels that belong to other tabs and shows the
                    // title bar again, so at most the panel of the clicked tab stays open.
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    // Posting true re-enables paging and, through onEventMainThread, also turns
                    // off draw mode on the current photo.
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    // Loads the saved stickers of the watermark type from the database so the
                    // shared sticker list shows only this tab's entries.
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    // mAddText's label records which tab last opened the shared sticker panel: a
                    // second tap on the same tab hides it, a tap coming from another tab keeps it
                    // open and relabels it, and a tap while it is hidden shows it.
                    if (mStickerLibLayout.isShown()) {
                        if (mAddText.getText().equals("添加水印")) {
                            mStickerLibLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    }
                    mAddText.setText("添加水印");
                    return;
                case PAINT:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    // A second tap on the brush tab closes the panel, shows the title bar and
                    // unlocks paging, and that event also ends draw mode.
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                        mTitleLayout.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                        return;
                    }
                    // Opening the brush panel hides the title bar and locks paging so strokes on
                    // the photo are not taken as swipes, then sends the current pen or eraser
                    // settings to the photo.
                    mBrushLayout.setVisibility(View.VISIBLE);
                    mTitleLayout.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventStrings("scroll_enable", false));
                    if (mIsPaint) {
                        sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
                        return;
                    } else {
                        sendEraserMessage(mPaintSize);
                        return;
                    }
                case FILTER:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                        return;
                    } else {
                        mFilterRecyclerView.setVisibility(View.VISIBLE);
                        return;
                    }
                // The sticker, QR code and label cases below repeat the watermark case with their
                // own sticker type and label, so the same shared panel serves four tabs.
                case IMAGE_STICKER:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_IMAGE)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    if (!mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    } else if (mAddText.getText().equals("添加贴纸")) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    mAddText.setText("添加贴纸");
                    return;
                case TEXT:
                    if (mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    // The text panel simply toggles on each tap of this tab; its two buttons are
                    // handled in onClick.
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    } else {
                        mTextLibLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                case QR_CODE:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_CODE)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    if (!mStickerLibLayout.isShown()) {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    } else if (mAddText.getText().equals("添加二维码")) {
                        mStickerLibLayout.setVisibility(View.GONE);
                    }
                    mAddText.setText("添加二维码");
                    return;
                case LABEL:
                    if (mTextLibLayout.isShown()) {
                        mTextLibLayout.setVisibility(View.GONE);
                    }
                    if (mFilterRecyclerView.isShown()) {
                        mFilterRecyclerView.setVisibility(View.GONE);
                    }
                    if (mBrushLayout.isShown()) {
                        mBrushLayout.setVisibility(View.GONE);
                    }
                    if (!mTitleLayout.isShown()) {
                        mTitleLayout.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventStrings("scroll_enable", true));
                    mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_LABEL)).find(Sticker.class);
                    mAddedStickerAdapter.replaceData(mSavedStickers);
                    mAddedStickerAdapter.notifyDataSetChanged();
                    if (mStickerLibLayout.isShown()) {
                        if (mAddText.getText().equals("添加标签")) {
                            mStickerLibLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mStickerLibLayout.setVisibility(View.VISIBLE);
                    }
                    mAddText.setText("添加标签");
                    return;
                default:
                    return;
            }
        });
    }

    /**
     * Fills the color row from the color_array resource and selects its first entry; the array
     * needs at least one color, since mColors.get(0) becomes the starting paint color.
     */
    private void setBrushData() {
        int[] colors = getResources().getIntArray(R.array.color_array);
        for (int color : colors) {
            mColors.add(color);
        }
        PaintColorAdapter paintColorAdapter = new PaintColorAdapter(mColors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mColorRecyclerView.setLayoutManager(layoutManager);
        mColorRecyclerView.setAdapter(paintColorAdapter);
        paintColorAdapter.setCurrentPosition(0);
        mPaintColor = mColors.get(0);
        // Choosing a color also switches the photo to pen mode, because sendPaintMessage sets the
        // paint flag.
        paintColorAdapter.setOnItemClickListener((adapter, view, position) -> {
            paintColorAdapter.setCurrentPosition(position);
            mPaintColor = mColors.get(position);
            sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
        });
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, not just the final one, queues a background update; pen
                // or eraser is chosen from mIsPaint.
                mPaintSize = progress;
                if (mIsPaint) {
                    sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
                } else {
                    sendEraserMessage(mPaintSize);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Opacity changes always go through sendPaintMessage; the opacity row is hidden in
                // eraser mode by onPaintClick.
                mOpacity = progress;
                sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setFilterData() {
        mFilterAdapter = new FilterAdapter(getFilters());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFilterRecyclerView.setLayoutManager(layoutManager);
        mFilterRecyclerView.setAdapter(mFilterAdapter);
        // A filter click stores the code at that position and applies it on the worker thread; a
        // null result from createFilterForType clears the photo's filter.
        mFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            mFilterAdapter.setCurrentPosition(position);
            mFilterType = filterCodes[position];
            mService.execute(() -> {
                int i;
                int pos = mCurrentPos > 0 ? mCurrentPos - 1 : mCurrentPos;
                Photo photo = mPhotos.get(pos);
                if (GPUImageUtil.createFilterForType(mFilterType) != null) {
                    photo.setFilter(GPUImageUtil.createFilterForType(mFilterType));
                } else {
                    photo.setFilter(null);
                }
                Message msg = Message.obtain();
                // In batch mode the loop covers every photo, the current one included, and a
                // refresh of all pages is requested; otherwise only the current page is refreshed.
                if (mOperationType == OPERATION_BATCH) {
                    i = 0;
                    while (i < mPhotos.size()) {
                        photo = mPhotos.get(i);
                        if (GPUImageUtil.createFilterForType(mFilterType) != null) {
                            photo.setFilter(GPUImageUtil.createFilterForType(mFilterType));
                        } else {
                            photo.setFilter(null);
                        }
                        i++;
                    }
                    msg.arg1 = -1;
                    msg.what = MSG_REFRESH_ALL;
                } else {
                    msg.arg1 = pos;
                    msg.what = MSG_REFRESH_ONE;
                }
                mHandler.sendMessage(msg);
            });
        });
    }

    private void setPhotoData() {
        // Photos arrive as a parcelable list under "batch_photos"; the undo flag of each is
        // cleared so no photo starts in undo state.
        mPhotos.addAll(getIntent().getParcelableArrayListExtra("batch_photos"));
        if (mPhotos != null && mPhotos.size() > 0) {
            for (int j = 0; j < mPhotos.size(); j++) {
                mPhotos.get(j).setCanUndo(false);
            }
        }
        // The "current/total" counter appears only when there is more than one photo; with 4
        // photos it starts as "1/4".
        if (mPhotos.size() > 1) {
            mPhotosCountText.setVisibility(View.VISIBLE);
            mPhotosCountText.setText("1/" + mPhotos.size());
        } else {
            mPhotosCountText.setVisibility(View.GONE);
        }
        mAdapter = new PhotoAdapter(this, mPhotos);
        mCustomLayoutManager = new CustomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPhotosRecyclerView.setLayoutManager(mCustomLayoutManager);
        mPhotosRecyclerView.setAdapter(mAdapter);
        // The snap helper settles the list on one whole photo per swipe, which is what the current
        // page number follows.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mPhotosRecyclerView);
        mPhotosRecyclerView.setItemViewCacheSize(0);
        mPhotosRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mPhotos.size() > 1) {
                    // After each scroll state change, the snap target becomes the page number; the
                    // counter is rewritten only when that value is above 0, and a single photo
                    // never changes mCurrentPos from its start value of 1.
                    mCurrentPos = mSnapHelper.findTargetSnapPosition(mCustomLayoutManager, 1, mPhotosRecyclerView.getHeight() / 2);
                    if (mCurrentPos > 0) {
                        mPhotosCountText.setText(mCurrentPos + "/" + mPhotos.size());
                    }
                }
            }
        });
    }

    /**
     * Loads the watermark-type stickers first because the screen opens on the watermark tab with
     * the matching label.
     */
    private void setSavedStickerData() {
        mAddText.setText("添加水印");
        if (DataSupport.findAll(Sticker.class) != null) {
            mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class);
        }
        mAddedStickerAdapter = new AddedStickerAdapter(mSavedStickers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mStickerRecyclerView.setLayoutManager(layoutManager);
        mStickerRecyclerView.setAdapter(mAddedStickerAdapter);
        // A tap places the saved sticker's picture bytes on the photo (all photos in batch mode)
        // and closes the panel; a sticker without bytes is ignored and the panel stays open.
        mAddedStickerAdapter.setOnItemClickListener((adapter, view, position) -> {
            Sticker sticker = mSavedStickers.get(position);
            if (sticker.getPicData() != null && sticker.getPicData().length > 0) {
                sendStickerMessage(new PicEdit(ViewType.IMAGE, sticker.getPicData()));
                mStickerLibLayout.setVisibility(View.GONE);
            }
        });
        mAddedStickerAdapter.setOnItemLongClickListener(this::onStickerLongClick);
    }

    /**
     * Asks before deleting; confirming removes every database row with the sticker's imageUrl,
     * drops it from the in-memory list and redraws the list, while cancel only closes the dialog.
     */
    private void showDeleteDialog(Sticker sticker) {
        int[] ids = new int[]{R.id.tv_finish, R.id.tv_continue};
        CenterDialog completeDialog = new CenterDialog(this, R.layout.dialog_exit, ids, false);
        completeDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_finish) {
                completeDialog.dismiss();
            } else if (view.getId() == R.id.tv_continue) {
                DataSupport.deleteAll(Sticker.class, "imageUrl=?", sticker.getImageUrl());
                mSavedStickers.remove(sticker);
                mAddedStickerAdapter.replaceData(mSavedStickers);
                mAddedStickerAdapter.notifyDataSetChanged();
                completeDialog.dismiss();
            }
        });
        completeDialog.show();
        completeDialog.setText(R.id.tv_title, "确定删除该贴纸？");
        completeDialog.setText(R.id.tv_finish, "取消");
        completeDialog.setText(R.id.tv_continue, "确定");
    }

    /**
     * Returning true marks the long press as handled.
     */
    public boolean onStickerLongClick(BaseQuickAdapter adapter, View view, int pos) {
        showDeleteDialog(mSavedStickers.get(pos));
        return true;
    }

    @Override
    public void initViews() {
        CommonUtils.setImmersionStatusBar(this);
        ButterKnife.bind(this);
        mAddText.setText("添加水印");
        setPhotoData();
        setBottomData();
        setFilterData();
        setSavedStickerData();
        setBrushData();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_mark;
    }

    /**
     * Builds one tab entry per title, pairing it with the selected and unselected drawables at the
     * same index.
     */
    public List<BottomFuc> getBottoms() {
        List<BottomFuc> bottomFucs = new ArrayList<>();
        for (int i = 0; i < mTitle.length; i++) {
            bottomFucs.add(new BottomFuc(mTitle[i], mSelectDrawable[i], mUnSelectDrawable[i]));
        }
        return bottomFucs;
    }

    /**
     * Titles, images and filterCodes are matched by index, so adding a filter means adding one
     * entry to each of the three arrays in the same place.
     */
    public List<Filter> getFilters() {
        String[] title = {"原图", "怀旧", "柔光", "浮雕", "晕影", "素描", "卡通", "变亮", "反色", "模糊", "黑白"};
        int[] images = {R.mipmap.filter_none, R.mipmap.filter_7, R.mipmap.filter_42, R.mipmap.filter_11,
                R.mipmap.filter_21, R.mipmap.filter_53, R.mipmap.filter_55, R.mipmap.filter_0,
                R.mipmap.filter_2, R.mipmap.filter_46, R.mipmap.filter_50};
        List<Filter> filters = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            filters.add(new Filter(title[i], images[i], filterCodes[i]));
        }
        return filters;
    }

    @Override
    public void onBackPressed() {
        // Only the brush tab hides the title bar, so a hidden title means the brush panel is open:
        // Back closes it and unlocks paging instead of leaving the screen.
        if (!mTitleLayout.isShown()) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mBrushLayout.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventStrings("scroll_enable", true));
            return;
        }
        CommonUtils.showExitDialog(this);
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_done,
            R.id.tv_add,
            R.id.tv_single,
            R.id.tv_shu,
            R.id.tv_heng,
            R.id.tv_batch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            // The QR code tab opens its own screen; the other tabs open the sticker screen with a
            // code for the watermark, sticker or label category, and no code is set for the text
            // tab.
            case R.id.tv_add:
                if (mBottomType == BottomType.QR_CODE) {
                    startActivity(new Intent(this, AddQRCodeActivity.class));
                } else {
                    Intent intent = new Intent(this, AddStickerActivity.class);
                    if (mBottomType == BottomType.WATER_MARKER) {
                        intent.putExtra("code", "water.group");
                    } else if (mBottomType == BottomType.IMAGE_STICKER) {
                        intent.putExtra("code", "water.sticker");
                    } else if (mBottomType == BottomType.LABEL) {
                        intent.putExtra("code", "water.tag");
                    }
                    // Sends the path of the photo on screen, for example page 2 of 3 gives
                    // mPhotos.get(1).path, and uses the first photo when the page number is 0 or
                    // below.
                    if (mCurrentPos > 0 && mPhotos.size() >= mCurrentPos) {
                        intent.putExtra("imgPath", mPhotos.get(mCurrentPos - 1).path);
                    } else if (mCurrentPos <= 0 && mPhotos.size() > 0) {
                        intent.putExtra("imgPath", mPhotos.get(0).path);
                    }
                    startActivity(intent);
                }
                // The sticker panel is closed whichever screen was opened.
                mStickerLibLayout.setVisibility(View.GONE);
                return;
            case R.id.tv_batch:
                mBatchText.setTextColor(ContextCompat.getColor(this, R.color.white));
                mBatchText.setBackgroundResource(R.drawable.top_left_select);
                mSingleText.setTextColor(ContextCompat.getColor(this, R.color.top_right_color));
                mSingleText.setBackgroundResource(R.drawable.top_right_unselect);
                mOperationType = OPERATION_BATCH;
                ToastUtils.showShortToast("切换成批量模式");
                mAdapter.setIsBatch(true);
                return;
            case R.id.tv_done:
                // The "watermark" preference records that a save has happened: the first save
                // always runs, and later saves go to the VIP screen when IsVipOutOffTime() returns
                // true.
                Boolean isAdd = SpUtils.getInstance().getBoolean("watermark", false);
                if (IsVipOutOffTime() && isAdd) {
                    startVipCenterIfExpired();
                    return;
                } else {
                    mAdapter.saveBitmap();
                    SpUtils.getInstance().putBoolean("watermark", true);
                    return;
                }
            case R.id.tv_heng:
                // Adds a placeholder text edit in black; the horizontal and vertical buttons
                // differ only in the fifth constructor argument, and the text panel closes
                // afterwards.
                sendStickerMessage(new PicEdit(ViewType.TEXT, "点击编辑", Color.BLACK, 1, 0, 0));
                mTextLibLayout.setVisibility(View.GONE);
                return;
            case R.id.tv_shu:
                sendStickerMessage(new PicEdit(ViewType.TEXT, "点击编辑", Color.BLACK, 1, 1, 0));
                mTextLibLayout.setVisibility(View.GONE);
                return;
            case R.id.tv_single:
                mBatchText.setTextColor(ContextCompat.getColor(this, R.color.top_right_color));
                mBatchText.setBackgroundResource(R.drawable.top_left_unselect);
                mSingleText.setTextColor(ContextCompat.getColor(this, R.color.white));
                mSingleText.setBackgroundResource(R.drawable.top_right_select);
                mOperationType = OPERATION_SINGLE;
                ToastUtils.showShortToast("切换成单张模式");
                mAdapter.setIsBatch(false);
                return;
            default:
                return;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @OnClick({
            R.id.iv_paint,
            R.id.iv_eraser,
            R.id.tv_undo})
    public void onPaintClick(View view) {
        // Pen and eraser buttons swap their icons and show or hide the opacity and color rows,
        // then send the matching settings to the current photo.
        switch (view.getId()) {
            case R.id.iv_eraser:
                mIsPaint = false;
                mPaintImage.setImageResource(R.mipmap.ic_paint);
                mEraserImage.setImageResource(R.mipmap.ic_eraser_s);
                mOpacityLayout.setVisibility(View.GONE);
                mCheckColorLayout.setVisibility(View.GONE);
                sendEraserMessage(mPaintSize);
                return;
            case R.id.iv_paint:
                mIsPaint = true;
                mPaintImage.setImageResource(R.mipmap.ic_paint_s);
                mEraserImage.setImageResource(R.mipmap.ic_eraser);
                mOpacityLayout.setVisibility(View.VISIBLE);
                mCheckColorLayout.setVisibility(View.VISIBLE);
                sendPaintMessage(mPaintSize, mOpacity, mPaintColor);
                return;
            case R.id.tv_undo:
                sendUndoMessage();
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventStrings strings) {
        // Toggles horizontal paging on the custom layout manager and sets it on the list again;
        // unlocking also ends draw mode on the current photo.
        if (strings.getEvent().equals("scroll_enable")) {
            if (strings.isCanScroll()) {
                mCustomLayoutManager.setHorizontalScrollEnabled(true);
            } else {
                mCustomLayoutManager.setHorizontalScrollEnabled(false);
            }
            mPhotosRecyclerView.setLayoutManager(mCustomLayoutManager);
            if (strings.isCanScroll()) {
                sendClosePaintMessage();
            }
        } else if (strings.getEvent().equals("add_sticker") && strings.getSticker() != null) {
            Sticker sticker = strings.getSticker();
            if (sticker.getPicData() != null && sticker.getPicData().length > 0) {
                sendStickerMessage(new PicEdit(ViewType.IMAGE, sticker.getPicData()));
            }
            if (sticker.getStickerType() != 0) {
                mSavedStickers = DataSupport.where("stickerType = ?", String.valueOf(sticker.getStickerType())).find(Sticker.class);
            }
            mAddedStickerAdapter.replaceData(mSavedStickers);
            mAddedStickerAdapter.notifyDataSetChanged();
        }
    }
}
