/*
 * Starts Alipay account authorisation through OpenAuthTask and passes the outcome to a callback
 * set beforehand. The SDK's result bundle is flattened into text with one key=>value line for each
 * expected key.
 */
package com.wellatra.vipprivilege.utils

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.OpenAuthTask

class AlipayAuthUtil(private val activity: FragmentActivity) {

    companion object {
        private const val APP_ID = "YOUR_APP_ID"
        private const val SCHEME = "wssyalipayauth"
        private val RESULT_KEYS = listOf("result_code", "app_id", "scope", "state", "auth_code")
    }

    /**
     * Stays null until setAuthCallback runs, and a result that arrives earlier is dropped.
     */
    private var authCallback: ((code: Int, msg: String?, data: String) -> Unit)? = null

    fun setAuthCallback(callback: (code: Int, msg: String?, data: String) -> Unit) {
        authCallback = callback
    }

    fun openAliLoginEasy() {
        val bizParams = mapOf(
            "url" to "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=$APP_ID&scope=auth_user&state=init"
        )
        // The SDK callback forwards its code and memo unchanged, together with the flattened
        // bundle.
        OpenAuthTask(activity).execute(SCHEME, OpenAuthTask.BizType.AccountAuth, bizParams, { code, memo, bundle ->
            authCallback?.invoke(code, memo, resultText(bundle))
        }, true)
    }

    private fun resultText(bundle: Bundle?): String {
        // Keys missing from the bundle, or a null bundle, still print with an empty value, for
        // example auth_code=>.
        return RESULT_KEYS.joinToString("\n") { key -> "$key=>${bundle?.getString(key).orEmpty()}" }
    }
}
