/*
 * Shows a dialog for a sticker's text, colour and opacity and hands the result to a TextEditor
 * when Done is tapped. show() puts the starting text and colour into the arguments, and
 * onCreateView fills the views from them. Swatch taps overwrite textColor, and Done reports the
 * text, that colour and the seek bar progress divided by 100, so a progress of 60 gives 0.6.
 */
package com.fensazo.watermarks.whole.easyphotos.models.sticker.view;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fensazo.watermarks.R;

/**
 * 文字输入框：文字、颜色和透明度，完成时交给TextEditor
 */
public class EditFragment extends DialogFragment {
    private static final String TAG = "EditFragment";
    private static final String KEY_TEXT = "text";
    private static final String KEY_COLOR = "textColor";

    private TextEditor textEditor;
    /**
     * Colour reported on Done; it starts as the argument colour and changes with each swatch
     * tapped.
     */
    private int textColor;

    /**
     * Returns the fragment so the caller can attach a TextEditor after showing it; this works
     * because the listener is only read when Done is clicked.
     */
    public static EditFragment show(AppCompatActivity activity, String text, int textColor) {
        EditFragment fragment = new EditFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        args.putInt(KEY_COLOR, textColor);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        this.textEditor = textEditor;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_text, container, false);
        EditText editText = root.findViewById(R.id.et_edit_text);
        SeekBar alphaBar = root.findViewById(R.id.sb_text_alpha);
        LinearLayout colors = root.findViewById(R.id.ll_text_colors);
        editText.setText(getArguments().getString(KEY_TEXT));
        textColor = getArguments().getInt(KEY_COLOR);
        editText.setTextColor(textColor);
        TypedArray colorValues = getResources().obtainTypedArray(R.array.edit_text_colors);
        // Pairs the i-th swatch view with the i-th array colour and stops at whichever runs out
        // first; an entry that cannot be read as a colour becomes white.
        for (int i = 0; i < colors.getChildCount() && i < colorValues.length(); i++) {
            int color = colorValues.getColor(i, Color.WHITE);
            colors.getChildAt(i).setOnClickListener(v -> {
                textColor = color;
                editText.setTextColor(color);
            });
        }
        colorValues.recycle();
        root.findViewById(R.id.tv_edit_done).setOnClickListener(v -> {
            if (textEditor != null) {
                textEditor.onDone(editText.getText().toString(), textColor, alphaBar.getProgress() / 100f);
            }
            dismiss();
        });
        return root;
    }

    public interface TextEditor {
        void onDone(String text, int textColor, float alpha);
    }
}
