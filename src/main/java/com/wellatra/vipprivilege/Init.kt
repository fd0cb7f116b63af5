/*
 * Sets up the TTAdSdk ad SDK with the application, then loads and plays rewarded videos when
 * asked. show expects init to have run, because it gets the ad manager from TTAdSdk. init uses
 * asyncInit(true), so its result only reaches the callback, which just logs it. show loads one
 * reward video ad for a code ID and shows it when the ad is delivered as cached. It calls the
 * caller's success lambda when the ad closes, and a valid reward also triggers
 * HttpManager.report().
 */
package com.wellatra.vipprivilege

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.wellatra.vipprivilege.http.HttpManager

object Init {
    /**
     * Shared log tag for every message logged from this object.
     */
    private const val TAG = "TAG123456789"

    @JvmStatic
    fun init(application: Application) {
        TTAdSdk.init(
            application,
            TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("APP测试媒体")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //可以通过日志排查问题
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .asyncInit(true)
                .build(),
            object : TTAdSdk.InitCallback {
                // Only logs; nothing records the outcome, so show cannot tell whether setup
                // succeeded.
                override fun success() {
                    Log.d(TAG, "广告sdk初始化成功")
                }

                override fun fail(code: Int, message: String?) {
                    Log.d(TAG, "广告sdk初始化失败: $code $message")
                }
            }
        )
    }

    @JvmStatic
    fun show(activity: Activity, success: () -> Unit) {
        // Each call creates a new ad native and sends a new load request, so calling show twice
        // can load and show two ads.
        TTAdSdk.getAdManager()
            .createAdNative(activity.application)
            .loadRewardVideoAd(
                AdSlot.Builder()
                    .setCodeId("YOUR_CODE_ID")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(),
                object : TTAdNative.RewardVideoAdListener {
                    // On a load failure success is never invoked, so this log is the caller's only
                    // sign of the error.
                    override fun onError(code: Int, message: String?) {
                        Log.d(TAG, "广告加载失败 $code $message")
                    }

                    // The ad is not shown here; showing waits for the onRewardVideoCached overload
                    // that receives the ad.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        Log.d(TAG, "广告加载 完成 onRewardVideoAdLoad")
                    }

                    // This overload has no ad to show, so it only logs.
                    override fun onRewardVideoCached() {
                        Log.d(TAG, "广告加载 完成 onRewardVideoCached")
                    }

                    override fun onRewardVideoCached(
                        ad: TTRewardVideoAd?
                    ) {
                        Log.d(TAG, "广告加载 完成 onRewardVideoCached $ad")
                        // If ad is null, every ?. call below does nothing, the ad is never shown
                        // and success is never invoked.
                        ad?.showRewardVideoAd(activity)
                        ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {

                            }

                            override fun onAdVideoBarClick() {

                            }

                            // Closing the ad is the only path to success, whether or not the video
                            // completed, was skipped or earned a reward.
                            override fun onAdClose() {
                                success.invoke()
                            }

                            override fun onVideoComplete() {

                            }

                            override fun onVideoError() {

                            }

                            override fun onRewardVerify(
                                rewardVerify: Boolean,
                                rewardAmount: Int,
                                rewardName: String?,
                                errorCode: Int,
                                errorMsg: String?
                            ) {

                            }

                            override fun onSkippedVideo() {

                            }

                            override fun onRewardArrived(
                                isRewardValid: Boolean,
                                rewardType: Int,
                                extraInfo: Bundle?
                            ) {
                                // The reward is reported only when the SDK marks it valid, and
                                // rewardType and extraInfo are ignored. This runs apart from
                                // success, so a close without a valid reward still calls success
                                // without reporting.
                                if (isRewardValid) {
                                    HttpManager.report()
                                }
                            }

                        })
                        // Every download callback is left empty, so download progress, failure and
                        // install events have no effect.
                        ad?.setDownloadListener(object : TTAppDownloadListener {
                            override fun onIdle() {

                            }

                            override fun onDownloadActive(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String?,
                                appName: String?
                            ) {

                            }

                            override fun onDownloadPaused(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String?,
                                appName: String?
                            ) {

                            }

                            override fun onDownloadFailed(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String?,
                                appName: String?
                            ) {

                            }

                            override fun onDownloadFinished(
                                totalBytes: Long,
                                fileName: String?,
                                appName: String?
                            ) {

                            }

                            override fun onInstalled(
                                fileName: String?,
                                appName: String?
                            ) {

                            }
                        })
                    }
                })
    }

}
