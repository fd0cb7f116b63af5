/*
 * Shows a horizontally paged list of photos passed in through the intent, with a strip of eleven
 * filters under it, and applies the tapped filter to the photo on screen or, in batch mode, to
 * every photo. initViews finds the views, builds both adapters, sets the click listeners and
 * finally registers for EventBus messages. The snap helper's scroll listener keeps
 * currentPosition, which the filter and paint code read to pick a photo. Filter and paint changes
 * run on an io thread and hand an index back to the main thread, where refreshPhotoList passes it
 * to the photo adapter's setChange.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.PhotoAdapter;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.utils.CustomLayoutManager;
import com.fensazo.watermarks.utils.GPUImageUtil;
import com.fensazo.watermarks.whole.CommonUtils;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.editpic.marker.adapter.FilterAdapter;
import com.fensazo.watermarks.whole.editpic.marker.models.Filter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicBeautifyActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

    private CustomLayoutManager customLayoutManager;
    /**
     * Index-aligned with the names and icons in initFilters, so a tapped filter position maps
     * straight to a type code here; for example, position 1 yields type 7.
     */
    public int[] filterTypes = {1001, 7, 42, 11, 21, 53, 55, 0, 2, 46, 50};//滤镜效果类型
    private RecyclerView filterRecycler;
    private FilterAdapter filterAdapter;
    public RecyclerView photosRecycler;
    public TextView batchButton,singleButton,photosCountText;
    public RelativeLayout titleLayout;
    private PhotoAdapter photoAdapter;
    private ArrayList<Photo> photosList = new ArrayList<>();
    private PagerSnapHelper snapHelper;
    /**
     * Counted from 1 rather than 0: the page counter prints it as is, and the filter and paint
     * code subtract one to get a list index.
     */
    private int currentPosition = 1;

    private ExecutorService mService = Executors.newSingleThreadExecutor();
    
    private int OPERATION_BATCH = 0;
    private int OPERATION_SINGLE = 1;
    /**
     * Switched by setBatchModule and setSingleModule, and read by onItemClick to decide between
     * one photo and all of them; single mode is the default.
     */
    private int mOperationType = OPERATION_SINGLE;
    private int mFilterType = 1001;//   默认选择第一张滤镜效果

    @Override
    public void initViews() {
        // The order matters: regEvent needs filterAdapter, which initData creates, and the
        // adapters exist before EventBus can deliver an event.
        initView();
        initData();
        regEvent();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_beautify;
    }


    private void initView() {
        titleLayout = findViewById(R.id.pic_beautify_title);
        batchButton = findViewById(R.id.tv_pic_beautify_batch);
        singleButton = findViewById(R.id.tv_pic_beautify_single);
        photosCountText = findViewById(R.id.tv_pic_beautify_photos_count);
        photosRecycler = findViewById(R.id.rv_pic_beautify_photos);
        RelativeLayout rootLayout = findViewById(R.id.rl_pic_beautify_root);
        filterRecycler = findViewById(R.id.filter_pic_beautify_recycler);

    }

    private void initData() {
        setPhotosRecyclerViewData();
        initFilterListAdapter();
    }

    @SuppressLint("SetTextI18n")
    private void setPhotosRecyclerViewData() {
        // The photos arrive as the parcelable list extra batch_photos, and a missing extra leaves
        // the list empty. Undo is turned off on every photo before the adapter sees them.
        ArrayList<Photo> arrayList = getIntent().getParcelableArrayListExtra("batch_photos");
        if(arrayList!=null){
            photosList.addAll(arrayList);
            if (photosList.size()>0){
                  for (int i = 0; i < photosList.size(); i++) {
                    photosList.get(i).setCanUndo(false);
                  }
            }
        }
        // The counter appears only when there is more than one photo, and it starts at the first
        // page; with three photos it reads 1/3.
        if (photosList.size() > 1){
            photosCountText.setVisibility(View.VISIBLE);
            photosCountText.setText("1/" + photosList.size());
        }else {
            photosCountText.setVisibility(View.GONE);
        }
        // The adapter must come first, because initPagerSnapHelper reads the customLayoutManager
        // that initPhotoListAdapter creates.
        initPhotoListAdapter();
        initPagerSnapHelper();
    }

    private void initPhotoListAdapter() {
        photoAdapter = new PhotoAdapter(this, photosList);
        customLayoutManager = new CustomLayoutManager(this,RecyclerView.HORIZONTAL,false);
        photosRecycler.setLayoutManager(customLayoutManager);
        photosRecycler.setAdapter(photoAdapter);
    }

    private void initPagerSnapHelper() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(photosRecycler);
        // With no cached off-screen item views, a page scrolled back into view is bound again by
        // the adapter.
        photosRecycler.setItemViewCacheSize(0);
        photosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (photosList.size()>1){
                    // On every scroll-state change, the snap helper is asked where a small forward
                    // fling would land, and that result is stored. A result of 0 or below still
                    // goes into currentPosition, but it leaves the counter text unchanged.
                    currentPosition = snapHelper.findTargetSnapPosition(customLayoutManager,1,photosRecycler.getHeight()/2);
                    if (currentPosition>0) {
                        photosCountText.setText(currentPosition + "/" + photosList.size());
                    }
                }
            }
        });
    }

    private void initFilterListAdapter() {
        filterAdapter = new FilterAdapter(initFilters());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false); // 设置成横向滑动
        filterRecycler.setLayoutManager(layoutManager);
        filterRecycler.setAdapter(filterAdapter);
    }

    public List<Filter> initFilters() {

        // The names, icons and filterTypes are parallel arrays, and the loop runs over filterImg's
        // length, so all three must keep the same count of eleven entries.
        String[] filterName = {"原图","怀旧","柔光","浮雕","晕影","素描","卡通","变亮","反色","模糊","黑白"}; // 定义数据
        int[] filterImg = {R.mipmap.filter_none, R.mipmap.filter_7, R.mipmap.filter_42, R.mipmap.filter_11, R.mipmap.filter_21,
                R.mipmap.filter_53, R.mipmap.filter_55, R.mipmap.filter_0, R.mipmap.filter_2, R.mipmap.filter_46, R.mipmap.filter_50};
        List<Filter> filters = new ArrayList<>();
        for (int i = 0; i < filterImg.length; i++) {
            Filter filter = new Filter(filterName[i],filterImg[i], filterTypes[i]);
            filters.add(filter);
        }
        return filters;
    }

    private void regEvent() {
        filterAdapter.setOnItemClickListener(this);//滤镜效果选择的点击事件
        findViewById(R.id.iv_pic_beautify_back).setOnClickListener(this);  //返回键
        findViewById(R.id.tv_pic_beautify_batch).setOnClickListener(this);//批量模式
        findViewById(R.id.tv_pic_beautify_single).setOnClickListener(this);//单张模式
        findViewById(R.id.tv_pic_beautify_done).setOnClickListener(this);//完成
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.iv_pic_beautify_back:  //  返回键
                onBackPressed();
                break;
            case R.id.tv_pic_beautify_single:   //单张模式
                setSingleModule();
                break;
            case R.id.tv_pic_beautify_batch:
                setBatchModule();
                break;
            case R.id.tv_pic_beautify_done:
                 // If IsVipOutOffTime reports true, the VIP centre opens and nothing is saved.
                 // Otherwise, the adapter's saveBitmap runs and the picturebeautif preference is
                 // stored as true.
                 if(IsVipOutOffTime()){
                     startVipCenterIfExpired();
                     return;
                 }
                Boolean picturebeautif = SpUtils.getInstance().getBoolean("picturebeautif",false);
                if(IsVipOutOffTime()&&picturebeautif){
                    startVipCenterIfExpired();
                }else{
                    photoAdapter.saveBitmap();
                    SpUtils.getInstance().putBoolean("picturebeautif",true);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the title bar is hidden, back first shows it again and posts scroll_enable with
        // true. This activity's own subscriber then re-enables paging and turns paint mode off.
        // Only when the bar is already visible does back open the exit dialog.
        if(!titleLayout.isShown()){
            titleLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventStrings("scroll_enable",true));
        }else {
            CommonUtils.showExitDialog(this);
        }
    }

    //设置成批量模式
    private void setBatchModule() {
        batchButton.setTextColor(ContextCompat.getColor(this,R.color.white));
        batchButton.setBackgroundResource(R.drawable.top_left_select);
        singleButton.setTextColor(ContextCompat.getColor(this,R.color.top_right_color));
        singleButton.setBackgroundResource(R.drawable.top_right_unselect);
        // Only the next filter tap reads this, so switching modes does not re-filter the photos
        // already shown.
        mOperationType = OPERATION_BATCH;
        ToastUtils.showShortToast("切换成批量模式");
        photoAdapter.setIsBatch(true);
    }

    //设置成单张模式
    private void setSingleModule() {
        batchButton.setTextColor(ContextCompat.getColor(this,R.color.top_right_color));
        batchButton.setBackgroundResource(R.drawable.top_left_unselect);
        singleButton.setTextColor(ContextCompat.getColor(this,R.color.white));
        singleButton.setBackgroundResource(R.drawable.top_right_select);
        mOperationType = OPERATION_SINGLE;
        ToastUtils.showShortToast("切换成单张模式");
        photoAdapter.setIsBatch(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The filter type is recorded before the background work starts, because the lambda reads
        // mFilterType when it runs on the io thread.
        filterAdapter.setCurrentPosition(position);
        mFilterType = filterTypes[position];
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // This turns the page number into a list index, so page 2 becomes index 1. A
            // currentPosition of 0 is used as index 0 unchanged.
            int photoIndex = currentPosition;
            if (currentPosition>0){
                photoIndex = currentPosition-1;
            }
            Photo singlePhoto = photosList.get(photoIndex);

            // A null result from createFilterForType clears any filter on the photo. Otherwise,
            // the value from a second call is stored as its filter.
            if (GPUImageUtil.createFilterForType(mFilterType) !=null) {
                singlePhoto.setFilter(GPUImageUtil.createFilterForType(mFilterType));
            }else {
                singlePhoto.setFilter(null);
            }

            // In batch mode, every photo gets the same filter type, including the current one
            // again. In both modes only the current index is emitted, so only that index reaches
            // setChange.
            if(mOperationType==OPERATION_BATCH) {
                for (int i = 0; i < photosList.size(); i++) {
                    Photo photo = photosList.get(i);
                    if (GPUImageUtil.createFilterForType(mFilterType) !=null) {
                        photo.setFilter(GPUImageUtil.createFilterForType(mFilterType));
                    }else {
                        photo.setFilter(null);
                    }
                }
                emitter.onNext(photoIndex);
            }else {
                //刷新
                emitter.onNext(photoIndex);
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // This runs on the main thread because of observeOn, so the adapter is
                        // only touched from the UI thread.
                        refreshPhotoList(o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 用于控制照片列表 RecyclerView 的横向滑动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventStrings event){
        // A scroll_enable event carries the paging flag. The layout manager is set on the
        // RecyclerView again after its flag changes, and turning paging back on also ends paint
        // mode through closePaint.
        if(event.getEvent().equals("scroll_enable")){
            if(event.isCanScroll()){
                customLayoutManager.setHorizontalScrollEnabled(true);
            }else {
                customLayoutManager.setHorizontalScrollEnabled(false);
            }
            photosRecycler.setLayoutManager(customLayoutManager);
            if (event.isCanScroll()){
                closePaint();
            }
        }
    }
    /**
     * 取消画笔的使用
     */
    private void closePaint() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // The index falls back to 0 when currentPosition is 0 or below. For example, a
            // currentPosition of 3 clears paint mode on index 2.
            int photoIndex = 0;
            if (currentPosition>0) {
                photoIndex = currentPosition-1;
            }
            photosList.get(photoIndex).setPaintDrawMode(false);
            emitter.onNext(1);

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        refreshPhotoList(o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    //刷新
    private void refreshPhotoList(Object o) {
        // The emitted value is unboxed as an int. If the cast or setChange throws, the stack trace
        // is printed and the refresh is skipped.
        try {
            int position = (int) o;
            photoAdapter.setChange(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews, so the destroyed activity no longer
        // receives scroll_enable events.
        EventBus.getDefault().unregister(this);
        System.gc();
    }
}
