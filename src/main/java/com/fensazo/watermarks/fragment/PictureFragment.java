/*
 * Builds a screen with a tab strip over a four-page pager and a set of tool buttons, each of which
 * starts a picking or editing flow. onCreateView binds the views, then initView fills the pager
 * with four PictureViewPagerFragment pages and links them to the MagicIndicator tab strip, whose
 * titles come from mDataList. Button clicks arrive at onViewClick through the generated binding
 * class. Depending on the button, onViewClick opens an EasyPhotos album with a photo limit and
 * request code, runs a permission check that hands off to ImagePickOnSuccess, or starts the clip
 * activity directly.
 */
package com.fensazo.watermarks.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.picker.ImagePickOnSuccess;
import app.picker.TabClickListener;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.ClipPictureActivity;
import com.fensazo.watermarks.activity.ImageOutActivity;
import com.fensazo.watermarks.adapter.TabFragmentAdapter;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.whole.easyphotos.EasyPhotos;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class PictureFragment extends BaseFragment {
    @BindView(R.id.fragment_picture_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.picture_indicator)
    public MagicIndicator mTabLayout;
    private int TYPE_WATER_MARKER = 0, TYPE_WATER_PICTURE = 2, TYPE_PUZZLE = 1;

    /**
     * mType is never reassigned in this class, so the picture_tpqsy button always passes 1
     * (TYPE_PUZZLE) to imgJump.
     */
    private int mType = TYPE_PUZZLE;

    /**
     * 标题
     */
    private List<String> mDataList = new ArrayList<>();

    /**
     * 跳转
     */
    private void imgJump(Class aclass, boolean single, int type) {
        // A new permission helper is made on each call and given itself through setmInstance
        // before the chained calls run. start begins the video/picture permission request, and on
        // success ImagePickOnSuccess receives this fragment, the target activity class, the single
        // flag and the type.
        PermissionUtils utils = new PermissionUtils(getActivity());
        utils.setmInstance(utils);
        utils.setVideo_Picture_Permissions()
                .setOnSuccess(new ImagePickOnSuccess(this,aclass, single, type))
                .start();
    }

    private void initTabLayout(){
        // Titles are appended in order, so that order must match the page order built in
        // initViewPager. getCount reads the size of this list, which is emptied first because a
        // recreated view runs this again.
        mDataList.clear();
        mDataList.add("微商必备");
        mDataList.add("上次使用");
        mDataList.add("二维码名片");
        mDataList.add("其他水印");
        // The navigator draws one title per entry of mDataList. Adjust mode, together with the
        // weight of 1.0 from getTitleWeight, gives the four titles equal shares of the strip
        // width.
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Wrap-content mode makes the underline follow the width of the selected title's
                // text rather than the whole tab cell. Its colour matches the selected title
                // colour set below.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#298674"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title fades between black and the selected colour as the pager scrolls
                // between pages.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#298674"));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                // index is the tab position.
                colorTransitionPagerTitleView.setOnClickListener(new TabClickListener(PictureFragment.this, index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        };

        navigator.setAdapter(commonNavigatorAdapter);
        // Setting the navigator attaches the adapter to the indicator. Because initViewPager has
        // already bound the indicator to the pager, page scrolls now drive these title views.
        mTabLayout.setNavigator(navigator);
    }

    private void initView() {
        // initViewPager runs first, so ViewPagerHelper.bind links the indicator before
        // initTabLayout gives it a navigator and titles.
        initViewPager();
        initTabLayout();
    }

    /**
     * Each page is a PictureViewPagerFragment constructed with its own number, 1 to 4, and the
     * pages are added in the same order as the titles in initTabLayout.
     */
    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        PictureViewPagerFragment tab_1 = new PictureViewPagerFragment(1);
        PictureViewPagerFragment tab_2 = new PictureViewPagerFragment(2);
        PictureViewPagerFragment tab_3  = new PictureViewPagerFragment(3);
        PictureViewPagerFragment tab_4  = new PictureViewPagerFragment(4);

        fragments.add(tab_1);
        fragments.add(tab_2);
        fragments.add(tab_3 );
        fragments.add(tab_4);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // bind forwards the pager's scroll and selection events to the indicator, keeping the
        // highlighted title in step with swipes.
        ViewPagerHelper.bind(mTabLayout,mViewPager);
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_layout, container, false);
        // ButterKnife.bind must run before initView. It assigns mViewPager and mTabLayout, which
        // initView dereferences and which would otherwise be null.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Each of these eight ids gets a click listener from PictureFragment_ViewBinding, and that
     * listener calls this method with the clicked view.
     */
    @OnClick({R.id.picture_tppj, R.id.picture_pljsy, R.id.picture_tpmh, R.id.picture_tpjsy,
            R.id.picture_zjsy, R.id.picture_ewmsy, R.id.picture_tpqsy,R.id.picture_tpjq})
    public void onViewClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.picture_tppj://拼图排列
                    // Every album branch builds the same EasyPhotos picker, with the Glide engine,
                    // the same file provider authority and the puzzle menu off. Only the photo
                    // limit and the request code differ; here up to 9 photos may be picked, under
                    // request code 105.
                    EasyPhotos.createAlbum(getActivity(), true,GlideEngine.getInstance())
                            .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                            .setCount(9)
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(105);
                    break;
                case R.id.picture_pljsy://批量加水印
                    // Up to 100 photos may be picked, under request code 103.
                    EasyPhotos.createAlbum(getActivity(), true,GlideEngine.getInstance())
                            .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                            .setCount(100)
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(103);
                    break;
                case R.id.picture_tpmh://图片模糊
                    // One photo, under request code 104.
                    EasyPhotos.createAlbum(getActivity(), true,GlideEngine.getInstance())
                            .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                            .setCount(1)
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(104);
                    break;
                case R.id.picture_tpjsy://图片加水印
                    // One photo, under request code 102; the next two branches build an identical
                    // picker with the same code.
                    EasyPhotos.createAlbum(getActivity(), true,GlideEngine.getInstance())
                            .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                            .setCount(1)
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(102);
                    break;
                case R.id.picture_zjsy:
                    EasyPhotos.createAlbum(getActivity(), true,GlideEngine.getInstance())
                            .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                            .setCount(1)
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(102);
                    break;
                case R.id.picture_ewmsy:
                    EasyPhotos.createAlbum(getActivity(), true,GlideEngine.getInstance())
                            .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                            .setCount(1)
                            .setNeedCount(false)
                            .setPuzzleMenu(false)
                            .start(102);
                    break;
                case R.id.picture_tpqsy:
                    // Unlike the album branches, this one goes through the permission check in
                    // imgJump, with single set to false and the current mType.
                    imgJump(ImageOutActivity.class, false, mType);
                    break;
                case R.id.picture_tpjq://图片剪切
                    // Image clipping opens ClipPictureActivity directly, with no picker or
                    // permission step here.
                    startActivity(new Intent(getActivity(), ClipPictureActivity.class));
                    break;
            }
        }
    }
}
