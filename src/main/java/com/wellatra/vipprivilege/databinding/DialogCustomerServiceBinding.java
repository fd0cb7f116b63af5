/*
 * Collects the views of the dialog_customer_service layout into one object, so callers reach the
 * close image, three row containers and two text labels through fields instead of repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind, which resolves each
 * required child once. bind can also be used on a tree inflated elsewhere. The constructor is
 * private and only bind calls it, so an instance exists only after all six children were found,
 * and its public fields are never null.
 */
package com.wellatra.vipprivilege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.vipprivilege.R;

/**
 * 客服
 */
public final class DialogCustomerServiceBinding implements ViewBinding {

    /**
     * Kept private and handed out by getRoot with the narrower LinearLayout type, so callers need
     * no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ibClose;
    @NonNull
    public final LinearLayout llOnlineService;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llWithdrawDeposit;
    @NonNull
    public final TextView tvOnlineService;
    @NonNull
    public final TextView tvPhone;

    private DialogCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ibClose,
                                         @NonNull LinearLayout llOnlineService, @NonNull LinearLayout llPhone,
                                         @NonNull LinearLayout llWithdrawDeposit, @NonNull TextView tvOnlineService,
                                         @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.ibClose = ibClose;
        this.llOnlineService = llOnlineService;
        this.llPhone = llPhone;
        this.llWithdrawDeposit = llWithdrawDeposit;
        this.tvOnlineService = tvOnlineService;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view below keeps the layout root as
        // the value passed to bind, since attaching during inflate would return the parent
        // instead.
        View root = inflater.inflate(R.layout.dialog_customer_service, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, as addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomerServiceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break leaves this block and skips the return, so the lines after it run only on
        // failure, with id still holding the first absent view; if ib_close is found but
        // ll_online_service is not, the message names ll_online_service.
        missingId: {
            id = R.id.ib_close;
            ImageView ibClose = rootView.findViewById(id);
            if (ibClose == null) {
                break missingId;
            }

            id = R.id.ll_online_service;
            LinearLayout llOnlineService = rootView.findViewById(id);
            if (llOnlineService == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout llPhone = rootView.findViewById(id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.ll_withdraw_deposit;
            LinearLayout llWithdrawDeposit = rootView.findViewById(id);
            if (llWithdrawDeposit == null) {
                break missingId;
            }

            id = R.id.tv_online_service;
            TextView tvOnlineService = rootView.findViewById(id);
            if (tvOnlineService == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            return new DialogCustomerServiceBinding((LinearLayout) rootView, ibClose, llOnlineService,
                    llPhone, llWithdrawDeposit, tvOnlineService, tvPhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
