/*
 * Shows a VIP membership preview screen: a grid list of user info, plan price, equity items and
 * agreement entries, above a bottom bar with a tappable agreement line, a renewal hint and a
 * commit button. onCreate inflates the binding and calls initView, which registers the item
 * binders and starts three one-shot network flows that run on the IO dispatcher. Their results are
 * combined into one mixed list for the adapter, and then notifyBottom fills the hint from the
 * selected plan. The fields mSelectVip and mListProtocol are set in that combine step and read
 * later by the click handlers, which do nothing while they are still unset.
 */
package com.wellatra.vipprivilege.ui.equities

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.google.gson.Gson
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.bean.EquitiesData
import com.wellatra.vipprivilege.bean.VipData
import com.wellatra.vipprivilege.bean.VipDataList
import com.wellatra.vipprivilege.bean.VipExport
import com.wellatra.vipprivilege.databinding.ActivityVipPreviewEquitiesBinding
import com.wellatra.vipprivilege.http.HttpManager
import com.wellatra.vipprivilege.ui.equities.binder.EquitiesBinder
import com.wellatra.vipprivilege.ui.equities.binder.EquitiesItemBinder
import com.wellatra.vipprivilege.ui.equities.binder.EquitiesMoneyBinder
import com.wellatra.vipprivilege.ui.equities.binder.EquitiesTitleBinder
import com.wellatra.vipprivilege.ui.equities.binder.PayBinder
import com.wellatra.vipprivilege.ui.equities.binder.ProtocolBinder
import com.wellatra.vipprivilege.ui.equities.binder.UserInfoBinder
import com.wellatra.vipprivilege.ui.equities.decoration.BackgroundDecoration
import com.wellatra.vipprivilege.ui.web.WebViewActivity
import com.wellatra.vipprivilege.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class VipPreviewEquitiesActivity : AppCompatActivity(),
    View.OnClickListener, GridSpanSizeLookup {

    private lateinit var binding: ActivityVipPreviewEquitiesBinding

    val mAdapter = BaseBinderAdapter()
    /**
     * First entry of the fetched plan list, set when the combined data arrives. While it is null,
     * the commit button does nothing.
     */
    var mSelectVip: VipDataList? = null
    /**
     * Agreement links in a fixed order: index 0 is opened by the first clickable span and index 1
     * by the second.
     */
    var mListProtocol: List<String>? = null

    /**
     * Items of view type 3 take one grid cell. Every other type spans the full span count, so it
     * fills its own row.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
        return if(viewType == 3) {
            1
        } else {
            gridLayoutManager.spanCount
        }
    }

    fun initView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = null
            adapter = mAdapter
            addItemDecoration(BackgroundDecoration(this))
        }

        binding.btnBack.setOnClickListener(this)
        binding.sbCommit.setOnClickListener(this)

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans below.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        val spannableString = SpannableStringBuilder("开通前请阅读《用户协议》及《自动续费服务协议》")
        // Offsets 6 to 12 are character indices into the fixed prompt string and cover the first
        // bracketed agreement title. Editing the text means recounting them.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if(!mListProtocol.isNullOrEmpty()) {
                    WebViewActivity.start(this@VipPreviewEquitiesActivity, "用户协议", mListProtocol!![0])
                }
            }

            // Not calling super keeps the default link colour and underline off, so the title is
            // drawn in plain dark grey.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF333333")
            }
        }, 6, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Runs from index 13 to the end, covering the second bracketed title. The guard below also
        // needs at least two links, because index 1 is read.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if(!mListProtocol.isNullOrEmpty() && 2 <= mListProtocol!!.size) {
                    WebViewActivity.start(this@VipPreviewEquitiesActivity, "自动续费服务协议", mListProtocol!![1])
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF333333")
            }
        }, 13, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvProtocol.text = spannableString

        // getStringExtra returns null when the starter passed no phone extra.
        mAdapter.addItemBinder(UserInfoBinder(intent.getStringExtra("phone"), "未购买会员"), null)
        mAdapter.addItemBinder(EquitiesTitleBinder(), null)
        mAdapter.addItemBinder(EquitiesItemBinder(), null)
        mAdapter.addItemBinder(EquitiesMoneyBinder(), null)
        mAdapter.addItemBinder(PayBinder(), null)
        mAdapter.addItemBinder(EquitiesBinder(), null)
        mAdapter.addItemBinder(ProtocolBinder(), null)

        // Without this the adapter would not consult getSpanSize, and every item would take a
        // single cell.
        mAdapter.setGridSpanSizeLookup(this)

        // Launched on Main so that the combine transform and collect can touch views and fields
        // directly. Each flow moves its own request onto IO.
        GlobalScope.launch(Dispatchers.Main) {
            // combine waits for a first value from each flow. Each flow emits once, so the
            // transform runs a single time. The order of listOf fixes the indices of dataArr: 0 is
            // plans, 1 is equities, 2 is agreement links.
            combine(listOf(vipMoney(), vipEquities(), getProtocol())) { dataArr ->
                // The item's type selects the binder registered above
                val list = ArrayList<Any>()
                list.add(R.drawable.ic_preview_equities_icon)
                val vipData = dataArr[0] as VipData
                // An empty plan list throws here, and the exception is handled by catch below.
                mSelectVip = vipData.publicVipList[0]
                list.add(vipData)
                list.add(1.4f)
                list.add("VIP会员功能")
                list.addAll(dataArr[1] as List<Any>)
                mListProtocol = dataArr[2] as List<String>
                list.add("自动续费服务协议")
                list.add(Short.MAX_VALUE)
                list
            }
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    // setNewInstance replaces all adapter data at once, and the hint is refreshed
                    // only after the plan is known.
                    mAdapter.setNewInstance(it)
                    notifyBottom()
                }
        }
    }

    @SuppressLint("SetTextI18n")
    fun notifyBottom() {
        // Only the three known plan titles set the hint. Any other title leaves the hint text
        // unchanged, but the button text is still set.
        when(mSelectVip?.title) {
            "周会员" -> binding.tvHint.text = "到期时自动续费${mSelectVip?.price}元/周，可随时取消"
            "季度会员" -> binding.tvHint.text = "到期时自动续费${mSelectVip?.price}元/季，可随时取消"
            "年度会员" -> binding.tvHint.text = "到期时自动续费${mSelectVip?.price}元/年，可随时取消"
        }
        binding.sbCommit.setText("确认协议并签约")
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_back -> super.onBackPressed()
            // mSelectVip is null until loading succeeds, so an early tap opens no dialog.
            R.id.sb_commit -> mSelectVip?.let {
                VipProtocolFlowDialog.showDialog(this.supportFragmentManager, it)
            }
        }
    }

    fun vipMoney(): Flow<VipData> = flow {
        emit(withContext(Dispatchers.IO) {
            val data = HttpManager.post("http://app-server.example/user/user/getPublicVipList.do", "{}")
            val jsonObject = JSONObject(data)
            // A code other than "0" throws, and so does a missing "code" key through getString.
            // Either one fails the whole combined flow.
            if(jsonObject.getString("code") != "0") {
                throw Exception("http error")
            }
            val vipData = Gson().fromJson(jsonObject.getJSONObject("data").toString(), VipExport::class.java).vipData

            // Builds the price title from the first plan: the currency sign, then the price, then
            // a per-period suffix chosen by the title. An unknown title gets no suffix and no
            // desStr.
            val vip = vipData.publicVipList[0]
            val spanStr = SpannableStringBuilder("￥")
            spanStr.append(vip.price)
            when(vip.title) {
                "周会员" -> {
                    spanStr.append("/周")
                    vipData.desStr = "会员到期前自动续费58元/周，可随时取消。取消后将不再扣费，且不享受VIP会员服务。"
                }
                "季度会员" -> {
                    spanStr.append("/季")
                    vipData.desStr = "会员到期前自动续费58元/季，可随时取消。取消后将不再扣费，且不享受VIP会员服务。"
                }
                "年度会员" -> {
                    spanStr.append("/年")
                    vipData.desStr = "会员到期前自动续费58元/年，可随时取消。取消后将不再扣费，且不享受VIP会员服务。"
                }
            }
            // The 16dp size (true means dip units) is applied to the currency sign and the suffix,
            // while the price keeps the default size. For example, price "58" with the week suffix
            // gives a 5-character string. The spans cover [0,1) and [3,5), so only the digits at
            // [1,3) are left unsized.
            spanStr.setSpan(AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spanStr.setSpan(AbsoluteSizeSpan(16, true), vip.price.length + 1, spanStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            vipData.titleStr = spanStr
            return@withContext vipData
        })
    }

    fun vipEquities(): Flow<List<Any>> = flow {
        emit(withContext(Dispatchers.IO) {
            val data = HttpManager.post("http://app-server.example/user/user/getEquityList.do", "{}")
            val jsonObject = JSONObject(data)
            if(jsonObject.getString("code") != "0") {
                throw Exception("http error")
            }
            // Only the equities list is emitted. It is added to the adapter data as it is, one
            // item per entry.
            Gson().fromJson(jsonObject.getJSONObject("data").toString(), EquitiesData::class.java).equities
        })
    }

    fun getProtocol(): Flow<List<String>> = flow {
        emit(withContext(Dispatchers.IO) {
            val data = HttpManager.post("http://app-server.example/user/user/getPackConfig.do", "{}")
            val jsonObject = JSONObject(data).optJSONObject("data")
            val listProtocol = ArrayList<String>()
            // The insertion order here defines the indices that the two agreement spans read.
            listProtocol.add(jsonObject.optString("userAgreement"))
            listProtocol.add(jsonObject.optString("deductPageAgreementUrl"))
            return@withContext listProtocol
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.translucentBar(this)
        // The binding must be inflated before initView runs, because initView reads the lateinit
        // binding right away.
        binding = ActivityVipPreviewEquitiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }
}
