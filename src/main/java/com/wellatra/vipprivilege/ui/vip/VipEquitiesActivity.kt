/*
 * Shows a member's VIP equities in a grid list built from one server response. initView registers
 * one binder per element class, then a main-thread coroutine collects getVipEquity. That flow
 * fetches and parses on the IO dispatcher and emits one mixed list, and each element's class
 * decides which binder draws it. Taps on equity entries open their link in WebViewActivity.
 */
package com.wellatra.vipprivilege.ui.vip

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.bean.EquitiesData
import com.wellatra.vipprivilege.bean.EquitiesItemData
import com.wellatra.vipprivilege.databinding.ActivityVipEquitiesBinding
import com.wellatra.vipprivilege.http.HttpManager
import com.wellatra.vipprivilege.ui.equities.binder.EquitiesItemBinder
import com.wellatra.vipprivilege.ui.equities.binder.EquitiesTitleBinder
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
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

class VipEquitiesActivity : AppCompatActivity(), OnItemClickListener, View.OnClickListener, GridSpanSizeLookup {
    private lateinit var binding: ActivityVipEquitiesBinding
    private val mAdapter = BaseBinderAdapter()

    /**
     * Items of view type 3 take a single column; every other view type fills the whole row.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
        return if (viewType == 3) 1
        else gridLayoutManager.spanCount
    }

    /**
     * Emits exactly one list. It throws when the response's code field is anything but "0" or when
     * parsing fails. The network and JSON work stay on the IO dispatcher, so the caller can
     * collect on the main thread.
     */
    fun getVipEquity(): Flow<MutableList<Any>> {
        return flow {
            emit(withContext(Dispatchers.IO) {
                val resp = HttpManager.post("https://api.example/user/user/getUserEquity.do", "{}")
                val jsonObject = JSONObject(resp)
                if (jsonObject.optString("code") != "0") {
                    throw Exception("http error")
                }
                val data = Gson().fromJson(jsonObject.optString("data"), EquitiesData::class.java)
                // This order is the display order: header, first title, the equity entries, second
                // title, then the protocol row. For example, the drawable id is an Int, so that
                // element goes to UserInfoBinder.
                mutableListOf<Any>().apply {
                    add(R.drawable.ic_equities_icon)
                    add("VIP会员功能")
                    addAll(data.equities)
                    add("自动续费服务协议")
                    // It is the Short type that routes this element to ProtocolBinder.
                    add(Short.MAX_VALUE) //辅助协议子项的展示
                }
            })
        }
    }

    fun initView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null //关闭默认动画
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(BackgroundDecoration(binding.recyclerView))
        binding.btnBack.setOnClickListener(this)

        // The launching intent must carry a "phone" extra, or this throws and the screen fails to
        // open.
        val phone = intent.getStringExtra("phone")!!
        // Binders are matched by the element's runtime class. Kotlin Int and Short list elements
        // are boxed as java.lang.Integer and java.lang.Short, so javaObjectType is needed to match
        // them.
        mAdapter.addItemBinder(Int::class.javaObjectType, UserInfoBinder(phone, "您已是会员"), null)
        mAdapter.addItemBinder(String::class.java, EquitiesTitleBinder(), null)
        mAdapter.addItemBinder(EquitiesItemData::class.java, EquitiesItemBinder(), null)
        mAdapter.addItemBinder(Short::class.javaObjectType, ProtocolBinder(), null)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setGridSpanSizeLookup(this)

        // A failure is only printed and leaves the list empty. A successful emission replaces the
        // adapter's data in one call.
        GlobalScope.launch(Dispatchers.Main) {
            getVipEquity()
                    .catch { it.printStackTrace() }
                    .collect { mAdapter.setNewInstance(it) }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_back) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.translucentBar(this)
        binding = ActivityVipEquitiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * Only equity entries with a non-empty redirectUrl react; taps on other elements do nothing
     * here.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val adapterItem = adapter.getItem(position)
        if (adapterItem is EquitiesItemData) {
            if (adapterItem.redirectUrl.isNotEmpty()) {
                WebViewActivity.start(this, adapterItem.title, adapterItem.redirectUrl)
            }
        }
    }
}
