/*
 * Requests Android runtime permissions through AndPermission and reports the outcome through two
 * optional callbacks. A caller sets the permission group, the callbacks and a denial message with
 * the chained setters, then calls start. A denial with no failure callback shows a toast of that
 * message. The instance passes itself to RationaleShower when a request starts, and showFailDialog
 * builds the dialog whose two buttons get listeners bound to the request's executor.
 */
package com.fensazo.watermarks.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.permission.RequestConfirmListener;
import app.permission.RationaleShower;
import app.permission.RequestCancelListener;

import com.fensazo.watermarks.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

/**
 * 用于申请权限
 */
public class PermissionUtils {
    private Context context;
    private String[] groups;
    private OnSuccess onSuccess;
    private OnFailure onFailure;
    private String texe;
    /**
     * Object the setters return for chaining; it stays null until setmInstance is called.
     */
    private PermissionUtils mInstance;

    public static final String[] video_picture_permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] write_read_permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * Each setter stores its value on this object but returns this result, so a caller must call
     * setmInstance before chaining or the chain continues on null after a log line.
     */
    private PermissionUtils getInstance() {
        if (mInstance == null) {
            LogUtils.i("请先初始化");
            return null;
        }
        return mInstance;
    }

    public void setmInstance(PermissionUtils mInstance) {
        this.mInstance = mInstance;
    }

    public PermissionUtils setOnFailure(OnFailure onFailure) {
        this.onFailure = onFailure;
        return getInstance();
    }

    public PermissionUtils setOnSuccess(OnSuccess onSuccess) {
        this.onSuccess = onSuccess;
        return getInstance();
    }

    public PermissionUtils setRights_groups(String[] rights_groups) {
        this.groups = rights_groups;
        return getInstance();

    }


    public PermissionUtils setTexe(String texe) {
        this.texe = texe;
        return getInstance();
    }

    /**
     * Swaps in the shared camera plus storage array; setWrite_Read_Permissions does the same with
     * the storage-only array.
     */
    public PermissionUtils setVideo_Picture_Permissions() {
        this.groups = video_picture_permissions;
        return getInstance();
    }

    public PermissionUtils setWrite_Read_Permissions() {
        this.groups = write_read_permissions;
        return getInstance();
    }

    @SuppressLint("WrongConstant")
    public void start() {
        // context must be an Activity for this cast. If the activity is finishing or destroyed,
        // the request is skipped and no callback fires.
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // groups must be set before start, through setRights_groups or one of the two preset
        // setters.
        AndPermission.with(context)
                .runtime()
                .permission(groups)
                .rationale(new RationaleShower(this))
                .onGranted(permissions -> {//已授权
                    if (onSuccess != null) {
                        onSuccess.success();
                    }
                })
                .onDenied(permissions -> {//未授权

                    // With no failure callback, the denial shows texe, or the default text when
                    // texe is null or empty.
                    if (onFailure != null) {
                        onFailure.failure();
                    } else {
                        Toast.makeText(context, TextUtils.isEmpty(texe) ? "权限请求失败" : texe, Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    public void showFailDialog(Context context, RequestExecutor mExecute) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog);
        View view=LayoutInflater.from(context).inflate(R.layout.tanchuang_view, null);
        builder
                .setView(view)
                .setCancelable(false);
        // setCancelable(false) means the dialog can be closed only through the two buttons wired
        // below, each handed the executor and this dialog.
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.cancel).setOnClickListener(new RequestCancelListener(mExecute, dialog));
        view.findViewById(R.id.submit).setOnClickListener(new RequestConfirmListener(mExecute, dialog));

    }

    public interface OnSuccess {
        void success();
    }

    public interface OnFailure {
        void failure();
    }

}
