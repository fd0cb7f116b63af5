/*
 * Shows the consent dialog, one at a time, with the two policy titles in its message turned into
 * blue links that open an in-app browser. The static dialog field lets a repeat call return while
 * a dialog is showing. Disagreeing stores false and finishes the activity. Agreeing stores true,
 * and only then runs the two library initializations.
 */
package com.fensazo.watermarks.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.BrowserUsActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.lansosdk.videoeditor.LanSoEditor;
import com.wellatra.vipprivilege.Init;

/**
 * 用户协议与隐私政策弹窗：不同意则关闭页面，同意后保存并初始化视频与会员功能
 */
public class ServiceAgreementDialog {
    private static AlertDialog dialog;

    public static void showServiceAgreementDialog(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        TextView content = view.findViewById(R.id.sa_content);
        SpannableStringBuilder text = new SpannableStringBuilder("       亲爱的用户，欢迎使用本软件，出于对您隐私和个人信息的保护，请认真阅读《隐私政策》与《用户协议》，只有您同意并接受所有条款才可使用本软件。");
        // Offsets are end-exclusive character positions in the text above. They count the leading
        // spaces and include the title brackets, so any change to the wording means recomputing
        // them.
        setLink(activity, text, 41, 47, "https://cdn.app.example/privacy_policy.html", "隐私政策");
        setLink(activity, text, 48, 54, "https://cdn.app.example/user_agreeme.html", "用户协议");
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; the transparent
        // highlight hides the tap flash.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);
        content.setText(text);

        // Not cancelable, so back presses and outside taps cannot skip the choice.
        dialog = new AlertDialog.Builder(activity, R.style.dialog).setView(view).setCancelable(false).show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set after show, once the window exists, to 95% of the screen width: 1026 px
        // on a 1080 px screen.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        dialog.getWindow().setAttributes(lp);

        view.findViewById(R.id.sa_disagree).setOnClickListener(v -> {
            SpUtils.getInstance().putBoolean("is_confirm_user_agreement", false);
            dialog.dismiss();
            activity.finish();
        });
        view.findViewById(R.id.sa_agree).setOnClickListener(v -> {
            SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
            dialog.dismiss();
            LanSoEditor.initSDK(activity, null);
            Init.init(activity.getApplication());
        });
    }

    private static void setLink(Activity activity, SpannableStringBuilder text, int start, int end, String url, String title) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, BrowserUsActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default underline, so the links stand out by color alone.
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#0077fc")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
