/*
 * Shows a grid of red packages loaded from the server, plus a countdown to the next automatic
 * claim. getRedPackage asks getRedPackageList for data; that method posts on an IO coroutine,
 * turns the response into a list of 0 and 1 items, and passes it back on the main thread. The
 * callback fills the adapter, stores the package type and either clears the countdown or starts a
 * timer. When that timer finishes it calls getRedPackage again, so fetch and timer repeat until
 * the activity is destroyed, where the timer is cancelled.
 */
package com.wellatra.vipprivilege.ui.snatch

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.bean.RedPackageInfo
import com.wellatra.vipprivilege.databinding.ActivitySnatchRedPackageBinding
import com.wellatra.vipprivilege.http.HttpManager
import com.wellatra.vipprivilege.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SnatchRedPackageActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySnatchRedPackageBinding
    private val mAdapter: SnatchRedPackageAdapter = SnatchRedPackageAdapter()

    private var mCountDown: CountDownTimer? = null
    private var mCountDownNumber: Long = 0L

    @SuppressLint("SimpleDateFormat")
    private val mFormat = SimpleDateFormat("mm:ss")
    private val mDate = Date()
    /**
     * Package type from the last response; onClick reads it to pick which rules text to show, with
     * "2" used before any data arrives.
     */
    private var mType: String = "2"

    /**
     * Writes the prefix plus the remaining time as minutes and seconds, reusing one Date and one
     * formatter on each tick instead of allocating new ones.
     */
    private fun countDownText(time: Long) {
        mDate.time = time
        val sBuilder = SpannableStringBuilder("下一个自动领取倒计时：")
        val start = sBuilder.length
        sBuilder.append(mFormat.format(mDate))
        // The size and bold style cover only the appended time, from start to the end of the
        // builder, so the prefix keeps the view's normal style.
        sBuilder.setSpan(object : AbsoluteSizeSpan(20, true) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
            }

            override fun updateMeasureState(ds: TextPaint) {
                super.updateMeasureState(ds)
                ds.isFakeBoldText = true
            }
        }, start, sBuilder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvCountDown.text = sBuilder
    }

    private fun getRedPackage() {
        getRedPackageList {
            // The reply can arrive after the screen is gone, so the views are not touched then.
            if (isDestroyed) return@getRedPackageList
            val (list, data) = it
            mAdapter.setNewInstance(list)
            mType = data.publicRedpackType

            binding.tvTotalSize.text =
                    String.format(
                            data.publicVipRedpacketTitle,
                            data.publicRedpackNum
                    )

            // The string fields are compared as they are: the countdown hides when the opened
            // number equals the total, or when the type is "2".
            if (data.count == data.publicRedpackNum || data.publicRedpackType == "2") {
                binding.tvCountDown.text = ""
            } else {
                if (data.djsTime != "0") {
                    // startTime multiplies by 1000, so djsTime is read as seconds: "30" runs a 30
                    // 000 ms timer. Text that cannot be parsed falls back to 60000 seconds.
                    val timeNumber = data.djsTime.toIntOrNull()?.toLong() ?: 60000L
                    startTime(timeNumber)
                } else {
                    // A djsTime of "0" fetches again at once instead of waiting.
                    getRedPackage()
                }
                // The placeholder stays until the timer's first tick overwrites it.
                binding.tvCountDown.text = "下一个自动领取倒计时：_"
            }
        }
    }

    private fun initView() {
        binding.btnBack.setOnClickListener(this)
        binding.tvHdgz.setOnClickListener(this)
        binding.recyclerViewRedPackage.itemAnimator = null
        binding.recyclerViewRedPackage.setHasFixedSize(true)
        binding.recyclerViewRedPackage.addItemDecoration(SnatchRedPackageDecoration())
        binding.recyclerViewRedPackage.adapter = mAdapter
        getRedPackage()
    }

    private fun startTime(time: Long) {
        // Any running timer is cancelled first, so only one countdown can ever be active.
        mCountDown?.cancel()
        mCountDown = null
        mCountDown = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mCountDownNumber = millisUntilFinished
                countDownText(millisUntilFinished)
            }

            override fun onFinish() {
                mCountDownNumber = 0L
                countDownText(0)
                // Finishing a countdown starts the next fetch, which keeps the refresh loop going.
                getRedPackage()
            }
        }
        mCountDown?.start()
    }

    private fun stopTimer() {
        mCountDown?.cancel()
        mCountDown = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.translucentBar(this)
        binding = ActivitySnatchRedPackageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun getRedPackageList(success: (Pair<MutableList<Int>, RedPackageInfo>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            // On a network error, a body that is not JSON, any code other than "0" or no data, the
            // callback is never called and the screen keeps its old state.
            val jsonObject = try {
                JSONObject(HttpManager.post("http://api.example/user/user/getPublicRedpackList.do", "{}"))
            } catch (e: Exception) {
                return@launch
            }

            if (jsonObject.optString("code") != "0") {
                return@launch
            }

            val responseData = Gson().fromJson(
                    (jsonObject.optJSONObject("data") ?: return@launch).toString(),
                    RedPackageInfo::class.java
            )

            val list = withContext(Dispatchers.Default) {
                val list = arrayListOf<Int>()
                // Counts that are not numbers become 0, which gives an empty grid. With count "5"
                // and publicRedpackNum "2" the list is [0, 0, 1, 1, 1].
                val allCount = responseData.count.toIntOrNull() ?: 0
                val openCount = responseData.publicRedpackNum.toIntOrNull() ?: 0
                for (index in 0 until allCount) {
                    // 0: already opened, 1: not opened yet
                    if (index < openCount) {
                        list.add(0)
                    } else {
                        list.add(1)
                    }
                }
                list
            }

            // The callback updates views, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                success(Pair(list, responseData))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.tv_hdgz -> RedPackageHintDialog.showDialog(
                    supportFragmentManager,
                    if (mType == "2") getString(R.string.str_hdgz)
                    else getString(R.string.str_hdgz_ad),
                    "我知道了",
                    "红包雨活动规则"
            )
            else -> {}
        }
    }

    override fun onDestroy() {
        // The timer is stopped before the activity is torn down, so onFinish cannot start another
        // fetch afterwards.
        stopTimer()
        super.onDestroy()
    }
}
