/*
 * Callbacks PicEditor makes when stickers are added, dragged, tapped, touched or removed, and when
 * brush strokes start, end or are undone; brush events pass null as the ViewType.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.view.View;

import com.fensazo.watermarks.whole.editpic.marker.models.MoveInfo;
import com.fensazo.watermarks.whole.editpic.marker.models.ViewType;

import java.util.List;

public interface OnPicEditListener {

    void onAddViewListener(int viewCount);

    void onViewMoveListener(int index, View view, MoveInfo moveInfo);

    void onEditChangeListener(View editView, List<View> views, ViewType viewType, String text, int textColor, byte[] picData);

    void onRemoveViewListener(int viewCount);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType, View view);

    void onRemoveAllViewListener();

    void onUseViewListener(View view);
}
