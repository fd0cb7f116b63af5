/*
 * Reads a JSON array of picture URLs from the "datas" extra with Gson and builds one full-screen
 * ImageView page per entry in a ViewPager. It then jumps to the "pos" extra. A page listener and a
 * first direct call to showIndex keep the label tvIndex in step with the shown page. Each picture
 * view carries ImagesViewFinishListener for its click.
 */
package com.fensazo.watermarks.activity.feed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fensazo.watermarks.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.feed.callbacks.ImagesViewFinishListener;

/**
 * The pictures of a feedback full screen, one page each, opened at "pos" of the JSON list "datas".
 * A tap on a picture closes the screen.
 */
public class ImagesVIewActivity extends AppCompatActivity {
    private ViewPager vpImages;
    private TextView tvIndex;
    private List<String> datas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_images_view);
        vpImages = findViewById(R.id.vp_images);
        tvIndex = findViewById(R.id.tv_index);
        String json = getIntent().getStringExtra("datas");
        // A missing extra, or JSON that parses to null, leaves datas as the empty list, giving a
        // pager with no pages.
        if (json != null) {
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (list != null) {
                datas = list;
            }
        }
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key only by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagesVIewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new ImagesViewFinishListener(ImagesVIewActivity.this));
                Glide.with(ImagesVIewActivity.this).load(datas.get(position)).into(imageView);
                // The view is added to the container here, and destroyItem removes the same view
                // when the page goes.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int pos = getIntent().getIntExtra("pos", 0);
        // An out-of-range pos is ignored and the pager stays on page 0; the jump has no animation.
        if (pos >= 0 && pos < datas.size()) {
            vpImages.setCurrentItem(pos, false);
        }
        // Sets the label directly, so it is filled even when no page change is reported, as at pos
        // 0.
        showIndex(vpImages.getCurrentItem());
    }

    private void showIndex(int position) {
        // Shows a one-based index: position 0 of three pictures reads "1/3"; with no pictures the
        // label is blank.
        tvIndex.setText(datas.isEmpty() ? "" : (position + 1) + "/" + datas.size());
    }
}
