package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.co.R;
import com.dalveren.pluginaccount.ui.editprofile.EditProfileItemView;

/**
 * Binding for layout/pa_identity_information_layout: the identity page's banner, its CPF, birthday
 * and name rows, the CPF error line, the Continue button and the verifying overlay.
 */
public final class PaIdentityInformationLayoutBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PaIdentityBannerLayoutBinding banner;
    @NonNull
    public final EditProfileItemView birthdayItem;
    @NonNull
    public final Button btnContinue;
    @NonNull
    public final TextView cpfErrorTextview;
    @NonNull
    public final EditProfileItemView cpfItem;
    @NonNull
    public final EditProfileItemView nameItem;
    @NonNull
    public final PaVerifyLoadingLayoutBinding verifyDialog;

    private PaIdentityInformationLayoutBinding(@NonNull FrameLayout rootView,
                                               @NonNull PaIdentityBannerLayoutBinding banner,
                                               @NonNull EditProfileItemView birthdayItem,
                                               @NonNull Button btnContinue,
                                               @NonNull TextView cpfErrorTextview,
                                               @NonNull EditProfileItemView cpfItem,
                                               @NonNull EditProfileItemView nameItem,
                                               @NonNull PaVerifyLoadingLayoutBinding verifyDialog) {
        this.rootView = rootView;
        this.banner = banner;
        this.birthdayItem = birthdayItem;
        this.btnContinue = btnContinue;
        this.cpfErrorTextview = cpfErrorTextview;
        this.cpfItem = cpfItem;
        this.nameItem = nameItem;
        this.verifyDialog = verifyDialog;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaIdentityInformationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaIdentityInformationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pa_identity_information_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaIdentityInformationLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.banner;
            View banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }
            PaIdentityBannerLayoutBinding bannerBinding = PaIdentityBannerLayoutBinding.bind(banner);
            id = R.id.birthday_item;
            EditProfileItemView birthdayItem = rootView.findViewById(id);
            if (birthdayItem == null) {
                break missingId;
            }
            id = R.id.btn_continue;
            Button btnContinue = rootView.findViewById(id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.cpf_error_textview;
            TextView cpfErrorTextview = rootView.findViewById(id);
            if (cpfErrorTextview == null) {
                break missingId;
            }
            id = R.id.cpf_item;
            EditProfileItemView cpfItem = rootView.findViewById(id);
            if (cpfItem == null) {
                break missingId;
            }
            id = R.id.name_item;
            EditProfileItemView nameItem = rootView.findViewById(id);
            if (nameItem == null) {
                break missingId;
            }
            id = R.id.verify_dialog;
            View verifyDialog = rootView.findViewById(id);
            if (verifyDialog == null) {
                break missingId;
            }
            PaVerifyLoadingLayoutBinding verifyDialogBinding = PaVerifyLoadingLayoutBinding.bind(verifyDialog);
            return new PaIdentityInformationLayoutBinding((FrameLayout) rootView, bannerBinding, birthdayItem,
                    btnContinue, cpfErrorTextview, cpfItem, nameItem, verifyDialogBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
