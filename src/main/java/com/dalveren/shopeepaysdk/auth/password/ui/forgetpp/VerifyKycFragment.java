/*
 * Shows the KYC step of the forgot-password flow: a list of fields from VerifyKycViewModel,
 * rendered by KycFieldsAdapter, and a submit button. The button starts disabled and is switched by
 * the adapter's listener as field text changes; pressing it asks the view model to verify. The
 * view model's LiveData drives the list, a progress view and the error handling. When a result
 * arrives, ForgetPasswordNavigator routes to the next step. The ForgetPasswordBean comes from the
 * fragment arguments and is handed to the view model last.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.forgetpp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.common.ui.BaseAuthActivity;
import com.dalveren.shopeepaysdk.auth.databinding.ListBinding;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ExceptionBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.shopeepaysdk.auth.password.model.bean.KycFieldsBean;
import com.dalveren.shopeepaysdk.auth.password.ui.ExceptionActivity;
import com.dalveren.shopeepaysdk.auth.password.ui.adapter.KycFieldsAdapter;
import com.dalveren.ui.component.dialog.ActionDialog;

import java.util.List;

public class VerifyKycFragment extends Fragment {

    private ListBinding binding;
    /**
     * Built in onViewCreated with this fragment, which the adapter uses for its date picker and
     * date formatting.
     */
    private KycFieldsAdapter adapter;

    private VerifyKycViewModel viewModel;
    private ForgetPasswordNavigator navigator;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            ((BaseAuthActivity) getActivity()).setTitleText(getString(AuthStringKeys.verifyKycTitle));
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new KycFieldsAdapter(this);
        // The adapter reports true only when every field in its list has a value.
        adapter.setListener(this::setSubmitEnabled);
        binding.recyclerView.setAdapter(adapter);

        binding.submitButton.setOnClickListener(this::onSubmitClick);
        // The button stays disabled until the adapter's listener first reports every field filled.
        binding.submitButton.setEnabled(false);

        navigator = new ForgetPasswordNavigator();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bean stays null when there are no arguments, and it is still passed to the view
        // model.
        ForgetPasswordBean bean = null;
        if (getArguments() != null) {
            bean = (ForgetPasswordBean) getArguments().getSerializable(
                    "key_forget_password_bean");
        }

        // Scoped to this fragment, so the view model lives as long as this fragment.
        viewModel = new ViewModelProvider(this).get(VerifyKycViewModel.class);
        viewModel.getKycFields().observe(getViewLifecycleOwner(), new Observer<List<KycFieldsBean>>() {
            @Override
            public void onChanged(List<KycFieldsBean> kycFieldsBeans) {
                adapter.setData(kycFieldsBeans);
            }
        });
        viewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setProgressVisible(aBoolean);
            }
        });

        // Error codes 3 and 13 open the exception page, any other shows a dialog
        viewModel.getErrorCode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                // Both codes open ExceptionActivity with the code as exceptionType and the contact
                // phone and error text from the view model's bean, then finish the host activity
                // so the flow ends there.
                if (errorCode == 3) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ExceptionActivity.class);
                    ExceptionBean bean = new ExceptionBean();
                    bean.exceptionType = 3;
                    bean.supportPhoneNum = viewModel.getForgetPasswordBean().contactPhone;
                    bean.info = viewModel.getForgetPasswordBean().errorMsg;
                    intent.putExtra("key_exception_bean", bean);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else if (errorCode == 13) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ExceptionActivity.class);
                    ExceptionBean bean = new ExceptionBean();
                    bean.exceptionType = 13;
                    bean.supportPhoneNum = viewModel.getForgetPasswordBean().contactPhone;
                    bean.info = viewModel.getForgetPasswordBean().errorMsg;
                    intent.putExtra("key_exception_bean", bean);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    // The error message is read once at this moment and is not observed, so it
                    // must be set before the error code is published.
                    showErrorDialog(viewModel.getErrorMessage().getValue());
                }
            }
        });
        viewModel.getResult().observe(getViewLifecycleOwner(), new Observer<ForgetPasswordBean>() {
            @Override
            public void onChanged(
                    ForgetPasswordBean forgetPasswordBean) {
                // The bean from the result decides the next destination, and
                // ForgetPasswordNavigator routes from this fragment.
                navigator.routeByVerificationType(VerifyKycFragment.this, forgetPasswordBean);
            }
        });
        // Runs after every observer is registered, so the views react to whatever the view model
        // publishes for this bean.
        viewModel.setForgetPasswordBean(bean);
    }

    private void setSubmitEnabled(boolean enable) {
        binding.submitButton.setEnabled(enable);
    }

    private void onSubmitClick(View v) {
        viewModel.verifyKyc();
    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            binding.progressView.setVisibility(View.VISIBLE);
        } else {
            // GONE hides the progress view and frees its layout space.
            binding.progressView.setVisibility(View.GONE);
        }
    }

    private void showErrorDialog(String message) {
        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(getContext());
        builder.setTitle(getString(AuthStringKeys.verifyKycErrorTitle));
        builder.setMessage(message);
        builder.setCenterMessage();
        // The confirm button only dismisses the dialog, and the user stays on the form.
        builder.setPositiveButtonRes(AuthStringKeys.dialogConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
