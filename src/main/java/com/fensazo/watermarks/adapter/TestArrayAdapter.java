/*
 * Supplies a spinner with string items and styles the shown selection differently from the open
 * list. getView draws the current item in white and getDropDownView draws each list row in black,
 * both at 16 sp. Both reuse convertView when the spinner passes one back and only inflate a
 * platform layout when it is null.
 */
package com.fensazo.watermarks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TestArrayAdapter extends ArrayAdapter<String> {
    /**
     * The same array handed to the superclass. Both view methods index it directly by position, so
     * it needs an entry for every position the spinner asks for.
     */
    private String[] mStringArray;
    private Context mContext;
    public TestArrayAdapter(@NonNull Context context, String[] objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        mContext = context;
        mStringArray = objects;
        //自定义下拉框样式
    }
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        // Both platform layouts expose their label under text1, so the same lookup works for the
        // dropdown row and the collapsed view.
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mStringArray[position]);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        return convertView;
    }



    /**
     * 给中间的显示字体设置样式
     *
     * */
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mStringArray[position]);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        return convertView;
    }
}
