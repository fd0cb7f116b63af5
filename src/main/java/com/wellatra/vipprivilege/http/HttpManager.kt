/*
 * Sends JSON POST requests to the user API and turns the replies into callbacks on the main
 * thread. post is the blocking core: it keeps only the path and query of the given URL, prefixes
 * them with the server_url string resource, adds device and token headers and returns the body
 * text. call runs post on the IO dispatcher and treats a reply whose code field is "0" as success,
 * passing on its data object. Any other code becomes an exception carrying msg, and call switches
 * to Main before invoking its callback. Each public method picks an endpoint name, builds its
 * parameters and maps fields of data to its own callbacks.
 */
package com.wellatra.vipprivilege.http

import android.widget.Toast
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils
import com.gtdev5.geetolsdk.mylibrary.util.Utils
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.utils.AppInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit

object HttpManager {
    /**
     * Only the path of this base survives post, because the scheme and host are replaced.
     * sendCode.do, for example, is posted to server_url followed by /user/user/sendCode.do.
     */
    private const val API = "https://api.example/user/user/"
    private val JSON_TYPE = MediaType.parse("application/json; charset=utf-8")
    /**
     * One shared client for all calls, with connects timing out after 10 s and reads after 20 s.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /** Blocking; the scheme and host of [url] are replaced by the server_url setting. */
    @JvmStatic
    @Throws(IOException::class)
    fun post(url: String, json: String): String {
        val target = URI(url)
        val base = AppInstance.getApplication().getString(R.string.server_url)
        // rawPath and rawQuery keep their percent-encoding, so the rebuilt URL is not encoded
        // twice. A query, when present, is put back after a question mark.
        val request = Request.Builder()
            .url(base + target.rawPath + (target.rawQuery?.let { "?$it" } ?: ""))
            .header("device", DeviceUtils.getSpDeviceId())
            .header("token", Utils.getUserId())
            .post(RequestBody.create(JSON_TYPE, json))
            .build()
        // use closes the response whether the block returns or throws.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code())
            return response.body()!!.string()
        }
    }

    private fun call(name: String, params: JSONObject, done: (JSONObject?, Exception?) -> Unit) {
        // The request runs on the IO dispatcher because post blocks the calling thread.
        GlobalScope.launch(Dispatchers.IO) {
            val result = try {
                val json = JSONObject(post(API + name, params.toString()))
                // The code is compared as a string; optString turns a numeric 0 into "0" as well.
                // A missing data object becomes an empty one, so success always hands over a
                // non-null object.
                if (json.optString("code") == "0") Pair(json.optJSONObject("data") ?: JSONObject(), null)
                else Pair(null, Exception(json.optString("msg")))
            } catch (e: Exception) {
                // Transport failures, non-2xx statuses and unparsable bodies all land here with
                // one message and the cause attached. A non-zero code is not caught here; it is
                // returned as a pair above.
                Pair(null, IOException("网络异常", e))
            }
            // Callbacks run on the main thread, so they may update views and show toasts.
            withContext(Dispatchers.Main) {
                done(result.first, result.second)
            }
        }
    }

    /**
     * A null or empty message shows nothing. A server error without msg gives an empty message and
     * so stays silent.
     */
    private fun toast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(AppInstance.getApplication(), msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun sendCode(phone: String, ok: (String) -> Any?, fail: (Exception) -> Any?) {
        // ok receives the code field from data. fail receives the exception, which call never
        // leaves null when data is null.
        call("sendCode.do", JSONObject().put("phone", phone)) { data, e ->
            if (data != null) ok(data.optString("code")) else fail(e!!)
        }
    }

    /** The server checks [code], the one the user typed, against the code it sent to [phone]. */
    @JvmStatic
    fun login(phone: String, code: String, ok: (String?) -> Any?, fail: (Exception) -> Any?) {
        val params = JSONObject().put("phone", phone).put("code", code)
        call("login.do", params) { data, e ->
            if (data != null) {
                // The user id is stored before ok is invoked, and a missing userId is stored as an
                // empty string.
                SpUtils.getInstance().putString(Utils.KEY_USER_ID, data.optString("userId"))
                // optString gives an empty string when headImg is absent.
                ok(data.optString("headImg"))
            } else {
                fail(e!!)
            }
        }
    }

    @JvmStatic
    fun isShowAction(code: String, cb: (String) -> Unit) {
        call("isShowAction.do", JSONObject().put("action", code)) { data, e ->
            if (data != null) cb(data.optString("type")) else toast(e?.message)
        }
    }

    @JvmStatic
    fun isAuthAliPay(cb: (Boolean) -> Unit) {
        // The error is ignored, so any failure reads as not authorised.
        call("isAuthAliPay.do", JSONObject()) { data, _ ->
            cb(data?.optBoolean("isAuth") ?: false)
        }
    }

    @JvmStatic
    fun isVipEquities(cb: (Boolean) -> Unit, err: (String) -> Unit) {
        // err receives the exception message, or an empty string if there is none.
        call("isVipEquities.do", JSONObject()) { data, e ->
            if (data != null) cb(data.optBoolean("isShow")) else err(e?.message ?: "")
        }
    }

    /** A rewarded video was watched to the end. */
    @JvmStatic
    fun report() {
        // The reply is ignored on success and on failure alike.
        call("report.do", JSONObject()) { _, _ -> }
    }

    @JvmStatic
    fun refund() {
        // Success shows a fixed confirmation. Failure shows the error message, and nothing at all
        // if that message is empty.
        call("refund.do", JSONObject()) { data, e ->
            toast(if (data != null) "退款申请已提交" else e?.message)
        }
    }
}
