/*
 * Shows one page of the picture pager: a four-column grid whose adapter is built from a list of
 * strings once the views are bound. PictureFragment creates four of these pages and passes each
 * its own number through the type constructor. The no-argument constructor leaves type at 0.
 */
package com.fensazo.watermarks.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.PictureGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class PictureViewPagerFragment extends BaseFragment {
    @BindView(R.id.picture_item_list)
    public RecyclerView mlist;

    private int type=0;
    /**
     * The empty public constructor lets the system recreate the fragment on restore; in that case
     * type keeps its default of 0.
     */
    public PictureViewPagerFragment(){

    }
    public PictureViewPagerFragment(int type){
         this.type=type;
    }
    private List<String>  list = new ArrayList<>();

    private void initData() {

    }

    private void initView() {
        // The grid shows four cells per row, and the adapter is given list, which starts empty.
        mlist.setLayoutManager( new GridLayoutManager(getContext(),4));
          PictureGridAdapter adapter = new PictureGridAdapter(getContext(),list);
          mlist.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_item_layout, container, false);
        // Binding must happen before initView, which uses mlist.
        ButterKnife.bind(this,view);
            initView();
            initData();
        return view;
    }


}
