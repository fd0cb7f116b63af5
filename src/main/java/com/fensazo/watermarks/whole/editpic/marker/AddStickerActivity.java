/*
 * Lets the user pick a watermark template, sticker or label from server-provided groups and hands
 * the choice back to the editor. initViews reads the group code and image path from the Intent,
 * builds a horizontal list of group titles and a three-column grid of items, then fetches the
 * titles (or, for the tag code, one fixed group) and loads the first group's items. Each group's
 * items are cached in mStickers by group id, while mImages holds the list on screen, so grid
 * positions index into it. Choosing a watermark opens WaterEditActivity with its decoded layout.
 * Choosing any other item posts an "add_sticker" event with a locally stored Sticker, downloading
 * and saving it first if needed, and the activity finishes on that event.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.BaseActivity;
import com.fensazo.watermarks.adapter.TitleAdapter;
import com.fensazo.watermarks.http.HttpsUtils;
import com.fensazo.watermarks.models.BasePageDataBean;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.models.GroupItem;
import com.fensazo.watermarks.models.PicInfos;
import com.fensazo.watermarks.models.TitleBean;
import com.fensazo.watermarks.utils.BitmapUtils;
import com.fensazo.watermarks.whole.CommonUtils;
import com.fensazo.watermarks.whole.editpic.marker.adapter.StickerAdapter;
import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 添加贴纸，水印等
 */

public class AddStickerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTitleText;
    @BindView(R.id.title_recycler)
    public RecyclerView mTitleRecyclerView;
    @BindView(R.id.sticker_recycler)
    public RecyclerView mStickerRecyclerView;

    /**
     * Group titles shown in the top list, filled once from the group request and indexed by the
     * title adapter's click positions.
     */
    private List<TitleBean> mTitles = new ArrayList<>();
    /**
     * Items of the group now on screen; grid click positions index into this list, so it is
     * cleared and refilled rather than replaced.
     */
    private List<Sticker> mImages = new ArrayList<>();
    /**
     * Cache from group id to a copy of that group's items, so going back to a loaded group skips
     * the network.
     */
    private Map<String, List<Sticker>> mStickers = new HashMap<>();

    private String mGroupCode;          //群数据以及详情接口的code
    private TitleAdapter mTitleAdapter;
    private StickerAdapter mStickerAdapter;

    /**
     * Path of the picture being edited, only passed on to WaterEditActivity.
     */
    private String mImgPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_sticker;
    }

    @Override
    public void initViews() {
        // The code sets the title here and later the Sticker type: "water.group" means watermarks
        // and "water.sticker" stickers. Any other code, such as "water.tag", hides the title list
        // because labels come from a single group.
        mGroupCode = getIntent().getStringExtra("code");
        mImgPath = getIntent().getStringExtra("imgPath");
        if (mGroupCode.equals("water.group")) {
            mTitleText.setText("添加水印");
        } else if (mGroupCode.equals("water.sticker")) {
            mTitleText.setText("添加贴纸");
        } else {
            mTitleText.setText("添加标签");
            mTitleRecyclerView.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        mTitleAdapter = new TitleAdapter(this, mTitles);
        mTitleRecyclerView.setLayoutManager(linearLayoutManager);
        mTitleRecyclerView.setAdapter(mTitleAdapter);
        // Tapping a title marks it selected and shows that group's items, from the cache or the
        // network.
        mTitleAdapter.setOnItemClickListener((adapter, view, i) -> {
            mTitleAdapter.setCurrentPosition(i);
            getGroupInfo(mTitles.get(i).getValue());
        });


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mStickerAdapter = new StickerAdapter();
        mStickerRecyclerView.setLayoutManager(gridLayoutManager);
        mStickerRecyclerView.setAdapter(mStickerAdapter);
        mStickerAdapter.setOnItemClickListener((adapter, view, i) -> {
            Sticker sticker = mImages.get(i);

            // Watermark items are not stored locally. Their config describes a layout, which is
            // opened in the editor instead.
            if (mGroupCode.equals("water.group")) {
                // An item without a config has nothing to edit, so the tap is ignored.
                if (Utils.isEmpty(sticker.getConfig())) {
                    return;
                }
                // The config is Base64 text of JSON whose quotes arrive as "&quot;" entities. They
                // are turned back into quotes so Gson can parse it into PicInfos.
                String config = new String(Base64.decode(sticker.getConfig(), Base64.DEFAULT));
                config = config.replace("&quot;", "\"");
                Log.e("config", config);
                PicInfos picInfos = GsonUtils.getFromClass(config, PicInfos.class);
                Intent intent = new Intent(this, WaterEditActivity.class);
                intent.putExtra("picInfo", picInfos);
                intent.putExtra("imgPath", mImgPath);
                intent.putExtra("oriPath", sticker.getOrigiUrl());
                intent.putExtra("thumPath", sticker.getImageUrl());
                startActivity(intent);
                return;
            }

            // Other items are looked up in the LitePal store by image URL, so a sticker already
            // downloaded is reused instead of fetched again.
            List<Sticker> stickers = DataSupport.where("imageUrl = ?", sticker.getImageUrl()).find(Sticker.class);
            if (stickers == null || stickers.size() <= 0) {
                //本地无保存
                showProgress(true, "加载中...");
                // The task holds only a weak reference to this activity and hides the progress
                // when it ends.
                new BitmapSaveTask(this, sticker).execute();
            } else {
                //本地已经有保存贴纸
                EventBus.getDefault().post(new EventStrings("add_sticker", stickers.get(0)));
                finish();
            }

        });

        // Registered here and unregistered in onDestroy, so the subscriber below is active while
        // the screen exists.
        getGroupData(mGroupCode);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * For the tag code the title request is skipped and the group id from the water_lable string
     * resource is loaded directly. Other codes fetch the titles first, then the first group's
     * items.
     */
    private void getGroupData(String code) {
        if (code.equals("water.tag")) {
            getGroupInfo(getString(R.string.water_lable));
        } else {
            HttpsUtils.getGroup(code, new BaseCallback<DataResultBean<List<TitleBean>>>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onSuccess(Response response, DataResultBean<List<TitleBean>> dataResultBean) {
                    // A failed or empty reply leaves both the title list and the grid empty, with
                    // no message shown.
                    if (dataResultBean == null ||
                            !dataResultBean.getIssucc() ||
                            dataResultBean.getData() == null ||
                            dataResultBean.getData().size() <= 0) {
                        return;
                    }

                    mTitles.addAll(dataResultBean.getData());
                    mTitleAdapter.replaceData(mTitles);
                    // The first title's group is loaded so the grid isn't empty on entry.
                    getGroupInfo(mTitles.get(0).getValue());
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }
            });
        }

    }

    /**
     * Serves cached items only when the group has at least one. A cached empty list counts as a
     * miss, so an empty group is requested again on each tap.
     */
    private void getGroupInfo(String groupId) {
        if (mStickers != null &&
                mStickers.get(groupId) != null &&
                mStickers.get(groupId).size() > 0) {
            mImages.clear();
            mImages.addAll(mStickers.get(groupId));
            mStickerAdapter.replaceData(mImages);
            return;
        }

        HttpsUtils.getGroupInfo(groupId, 1, 999, new BaseCallback<BasePageDataBean<List<GroupItem>>>() {

            @Override
            public void onRequestBefore() {
                // The callback may run after the activity is gone, so a failure to show the
                // progress is only logged.
                try {
                    showProgress(true, "加载中...");
                } catch (Exception e) {
                    Log.e("Exception", "当前Activity已销毁");
                }
            }

            @Override
            public void onSuccess(Response response, BasePageDataBean<List<GroupItem>> listBasePageDataBean) {
                // A missing or unsuccessful reply shows the server's message if it has one, hides
                // the progress and leaves the current grid as it was.
                if (listBasePageDataBean == null ||
                        !listBasePageDataBean.isIssucc()) {
                    if (listBasePageDataBean != null &&
                            !Utils.isEmpty(listBasePageDataBean.getMsg())) {
                        ToastUtils.showShortToast(listBasePageDataBean.getMsg());
                    }
                    showProgress(false, null);
                    return;
                }
                mImages.clear();

                // An empty group clears the grid and caches an empty list, which getGroupInfo
                // treats as not cached.
                if (listBasePageDataBean.getItems() == null
                        || listBasePageDataBean.getItems().size() <= 0) {
                    mStickerAdapter.updateAll(mImages);
                    List<Sticker> stickers = new ArrayList<>();
                    stickers.addAll(mImages);
                    mStickers.put(groupId, stickers);
                    showProgress(false, null);
                    return;
                }

                for (int i = 0; i < listBasePageDataBean.getItems().size(); i++) {
                    Sticker sticker = new Sticker();
                    sticker.setIsvip(listBasePageDataBean.getItems().get(i).getIsvip());
                    if (!Utils.isEmpty(listBasePageDataBean.getItems().get(i).getConfig())) {
                        sticker.setConfig(listBasePageDataBean.getItems().get(i).getConfig());
                    }

                    // The Sticker type follows this screen's code, not the group. For any other
                    // code it is left as constructed.
                    switch (mGroupCode) {
                        case "water.group":
                            sticker.setStickerType(Sticker.STICKER_WATER_MARKER);
                            break;
                        case "water.tag":
                            sticker.setStickerType(Sticker.STICKER_LABEL);
                            break;
                        case "water.sticker":
                            sticker.setStickerType(Sticker.STICKER_IMAGE);
                            break;
                    }
                    //  /***********小图*********/
                    String thumbnailUrl = CommonUtils.getImgUrl(BUCKET_ALL, listBasePageDataBean
                            .getItems().get(i).getThumbnail_url(), 300, 300);
                    /***************大图*************/
                    String imageUrl = listBasePageDataBean
                            .getItems().get(i).getOriginal_url();
                    // Both the image URL and the original URL get the full-size address built from
                    // the original path with BUCKET_ALL.
                    String downloadUrl = CommonUtils.getImgUrl(BUCKET_ALL, imageUrl);
                    sticker.setImageUrl(downloadUrl);
                    sticker.setOrigiUrl(downloadUrl);
                    mImages.add(sticker);
                    // After each item the grid gets the list so far, and the cache entry is
                    // replaced by a fresh copy. Once the last item is added, the entry holds all
                    // of them. The copy keeps later clears of mImages from emptying the cache.
                    mStickerAdapter.updateAll(mImages);
                    List<Sticker> stickers = new ArrayList<>();
                    stickers.addAll(mImages);
                    mStickers.put(groupId, stickers);
                    showProgress(false, null);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showProgress(false, null);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showProgress(false, null);

            }


        });
    }

    /**
     * Downloads a sticker's image off the main thread, stores it in the Sticker row, then posts
     * the sticker. The weak reference lets the activity be collected if it closes mid-download.
     */
    public static class BitmapSaveTask extends AsyncTask<Void, Void, Bitmap> {

        private WeakReference<AddStickerActivity> activityWeakReference;
        private Sticker sticker;

        public BitmapSaveTask(AddStickerActivity activity, Sticker sticker) {
            activityWeakReference = new WeakReference<>(activity);
            this.sticker = sticker;
        }

        @Override
        public Bitmap doInBackground(Void... v) {
            return loadBitmap();
        }

        public Bitmap loadBitmap() {
            AddStickerActivity activity = activityWeakReference.get();
            // If the activity is gone or closing, there is no context to give Glide, so nothing is
            // loaded.
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                // Blocks this background thread until Glide delivers a bitmap for a 300 by 300
                // target. Any exception yields null.
                bitmap = Glide.with(activity).asBitmap().load(sticker.getImageUrl()).submit(300, 300).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            AddStickerActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The progress shown before the task is hidden whether or not the sticker is saved.
            activity.showProgress(false, null);
            // A failed or skipped download leaves the screen open with nothing saved.
            if (bitmap == null) {
                return;
            }
            // The bytes are set before save, so the stored row carries the image. If save returns
            // false, no event is posted and the screen stays open.
            byte[] data = BitmapUtils.bmpToByte(bitmap);
            sticker.setPicData(data);
            if (sticker.save()) {
                EventBus.getDefault().post(new EventStrings("add_sticker", sticker));
                activity.finish();
            }
        }
    }


    /**
     * Finishes on any "add_sticker" event, including those this screen posts itself, so the picker
     * closes once a sticker is chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings strings) {
        if (strings.getEvent().equals("add_sticker")) {
            finish();
        }
    }
}
