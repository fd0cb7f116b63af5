/*
 * Places text and image stickers as child views of a PicEditView and handles their gestures. A
 * drag moves a sticker, a tap asks the listener to edit it, a long press removes it, and every
 * touch-down reports the view as in use. Each sticker's position lives in its view tag as a
 * MoveInfo with a centre on a 0 to 1 scale and a size; drags replace the tag and request a new
 * layout. Brush calls go to the view's BrushView, and draw mode makes sticker views ignore
 * touches.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensazo.watermarks.whole.easyphotos.utils.system.SystemUtils;
import com.fensazo.watermarks.whole.editpic.marker.models.MoveInfo;
import com.fensazo.watermarks.whole.editpic.marker.models.ViewType;
import com.fensazo.watermarks.whole.editpic.marker.widget.BrushView;
import com.fensazo.watermarks.whole.editpic.marker.widget.PicEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在 PicEditView 上添加、拖动、编辑、删除（长按）文字和图片贴纸，并控制画笔层
 */
public class PicEditor {

    /**
     * Default sizes for new stickers, which are centred at 0.5, 0.5 when the caller gives no
     * MoveInfo.
     */
    public static final float TEXT_SIZE = 1 / 15f;
    public static final float IMAGE_SIZE = 0.3f;

    private Context mContext;
    private PicEditView mEditView;
    private BrushView mBrushView;
    private OnPicEditListener mListener;
    /**
     * Stickers in the order they were added; a sticker's index in this list is what the move and
     * remove callbacks report.
     */
    private List<View> mAddedViews = new ArrayList<>();
    /**
     * Direction each TextView was last set with, so editText keeps a vertical sticker vertical.
     */
    private Map<View, Integer> mTextDirections = new HashMap<>();
    private boolean mDrawMode;

    public PicEditor(Context context, PicEditView editView) {
        mContext = context;
        mEditView = editView;
        mBrushView = editView.getBrushView();
        // Strokes reuse the change callbacks with a null ViewType, and the end callback passes the
        // BrushView itself.
        mBrushView.setOnBrushListener(new BrushView.OnBrushListener() {
            @Override
            public void onStrokeStart() {
                if (mListener != null) mListener.onStartViewChangeListener(null);
            }

            @Override
            public void onStrokeEnd() {
                if (mListener != null) mListener.onStopViewChangeListener(null, mBrushView);
            }
        });
    }

    public void setOnPicEditListener(OnPicEditListener listener) {
        mListener = listener;
    }

    /**
     * Removes only the stickers; strokes on the BrushView stay.
     */
    public void clearAllViews() {
        for (View view : mAddedViews) {
            mEditView.removeView(view);
        }
        mAddedViews.clear();
        if (mListener != null) mListener.onRemoveAllViewListener();
    }

    public void addTextSticker(String text, int color, int textDirection, float alpha, MoveInfo moveInfo, int fitHeight) {
        TextView textView = new TextView(mContext);
        setText(textView, text, textDirection);
        textView.setTextColor(color);
        textView.setAlpha(alpha);
        addSticker(textView, ViewType.TEXT, moveInfo != null ? moveInfo : new MoveInfo(0.5f, 0.5f, TEXT_SIZE), fitHeight);
    }

    public void addImageSticker(Bitmap bitmap, MoveInfo moveInfo, int fitHeight) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(bitmap);
        addSticker(imageView, ViewType.IMAGE, moveInfo != null ? moveInfo : new MoveInfo(0.5f, 0.5f, IMAGE_SIZE), fitHeight);
    }

    public void editText(View view, String text, int color, float alpha) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A TextView with no stored direction is treated as horizontal (0).
            setText(textView, text, mTextDirections.containsKey(view) ? mTextDirections.get(view) : 0);
            textView.setTextColor(color);
            textView.setAlpha(alpha);
            // New text can change the view's size, so the edit view lays out again.
            mEditView.requestLayout();
        }
    }

    /**
     * 正在操作的贴纸放到最上层
     */
    public void onUse(View view) {
        view.bringToFront();
    }

    public void setPaintDrawMode(boolean drawMode) {
        mDrawMode = drawMode;
        mBrushView.setDrawMode(drawMode);
    }

    public void setPaintSize(int size) {
        mBrushView.setBrushSize(size);
    }

    public void setPaintColor(int color) {
        mBrushView.setColor(color);
    }

    public void setOpacity(int opacity) {
        mBrushView.setOpacity(opacity);
    }

    public void setEraserSize(int size) {
        mBrushView.setEraserSize(size);
    }

    public void brushEraser() {
        mBrushView.setEraser();
    }

    public boolean undoBrush() {
        boolean undone = mBrushView.undo();
        // The listener hears of an undo only when a stroke was actually removed, and then as a
        // stroke end on the BrushView.
        if (undone && mListener != null) {
            mListener.onStopViewChangeListener(null, mBrushView);
        }
        return undone;
    }

    private void setText(TextView textView, String text, int textDirection) {
        mTextDirections.put(textView, textDirection);
        // Direction 1 puts one character on each line, so ab becomes a, newline, b; any other
        // value keeps the text as given.
        if (textDirection == 1) {
            StringBuilder vertical = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                if (i > 0) vertical.append('\n');
                vertical.append(text.charAt(i));
            }
            textView.setText(vertical.toString());
        } else {
            textView.setText(text);
        }
        // The unsplit text is kept as the content description, which a tap reads back so editing
        // starts from the original string.
        textView.setContentDescription(text);
    }

    private void addSticker(View view, ViewType viewType, MoveInfo moveInfo, int fitHeight) {
        if (fitHeight > 0) {
            // A positive fitHeight sets the aspect to screen width over that height, for example
            // 1080 / 1440 = 0.75; zero or less leaves the aspect unchanged.
            mEditView.setAspect((float) SystemUtils.getScreenWidth(mContext) / fitHeight);
        }
        view.setTag(moveInfo);
        mEditView.addView(view);
        mAddedViews.add(view);
        view.setOnTouchListener(new StickerTouch(view, viewType));
        if (mListener != null) mListener.onAddViewListener(mAddedViews.size());
    }

    private class StickerTouch extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

        private final View view;
        private final ViewType viewType;
        private final GestureDetector detector;
        /**
         * Set by the first scroll of a gesture and cleared on its up or cancel, so only a drag
         * reports a stop and a move.
         */
        private boolean moved;

        StickerTouch(View view, ViewType viewType) {
            this.view = view;
            this.viewType = viewType;
            detector = new GestureDetector(mContext, this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mDrawMode) {
                // In draw mode the sticker does not react to the touch and does not consume the
                // event.
                return false;
            }
            detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moved) {
                moved = false;
                if (mListener != null) {
                    mListener.onStopViewChangeListener(viewType, null);
                    mListener.onViewMoveListener(mAddedViews.indexOf(view), view, (MoveInfo) view.getTag());
                }
            }
            // Consuming every event keeps the rest of the gesture coming to this view.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (mListener != null) mListener.onUseViewListener(view);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!moved && mListener != null) mListener.onStartViewChangeListener(viewType);
            moved = true;
            RectF rect = mEditView.getImageRect();
            MoveInfo info = (MoveInfo) view.getTag();
            // distanceX is the old finger position minus the new one, so subtracting it over the
            // image width follows the finger. On a 1000-pixel-wide image, a 50-pixel move to the
            // right takes x from 0.5 to 0.55; both axes are clamped to 0..1.
            float x = Math.max(0, Math.min(1, info.getCenterX() - distanceX / rect.width()));
            float y = Math.max(0, Math.min(1, info.getCenterY() - distanceY / rect.height()));
            view.setTag(new MoveInfo(x, y, info.getSize()));
            mEditView.requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mListener != null) {
                // Text stickers pass their unsplit text and current colour; image stickers pass
                // null and 0, and no picture bytes are sent from here.
                String text = view instanceof TextView ? String.valueOf(view.getContentDescription()) : null;
                int color = view instanceof TextView ? ((TextView) view).getCurrentTextColor() : 0;
                mListener.onEditChangeListener(view, mAddedViews, viewType, text, color, null);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The index is taken before removal, so the listener gets the position the sticker
            // had.
            int index = mAddedViews.indexOf(view);
            mEditView.removeView(view);
            mAddedViews.remove(view);
            if (mListener != null) mListener.onRemoveViewListener(index);
        }
    }
}
