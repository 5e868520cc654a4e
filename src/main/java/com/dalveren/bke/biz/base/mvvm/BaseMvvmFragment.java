package com.dalveren.bke.biz.base.mvvm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalveren.bke.biz.base.BaseFragment;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.Map;

/**
 * The fragment form of {@link BaseMvvmActivity}: the view is inflated from the data-binding layout
 * that {@link #initContentView(LayoutInflater, ViewGroup, Bundle)} names; once the host activity
 * exists ({@link BaseFragment#onCreate()}) the view model named by the second type argument is
 * created, bound to the layout under {@link #getVariableId()} (its lifecycle provider is the host
 * activity), its UI requests are carried out here, and {@link #initContentView(Bundle)} runs.
 */
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseFragment implements IBaseView {

    public V binding;

    public VM viewModel;

    public int viewModelId;

    public Bundle savedState;

    /** The BR id of the layout variable that receives the view model. */
    public abstract int getVariableId();

    /** The data-binding layout of this fragment, for the inflater and container it goes into. */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public int getContentViewId() {
        return initContentView(LayoutInflater.from(requireContext()), null, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate() {
        viewModelId = getVariableId();
        viewModel = createViewModel();
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        getLifecycle().addObserver(viewModel);
        if (getActivity() instanceof LifecycleProvider) {
            viewModel.injectLifecycleProvider((LifecycleProvider) getActivity());
        }
        registerUIChangeLiveDataCallBack();
        initContentView(savedState);
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    public VM createViewModel() {
        return (VM) new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(BaseMvvmActivity.viewModelClass(getClass(), 1));
    }

    @SuppressWarnings("unchecked")
    private void registerUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.getShowLoadingEvent().observe(this, (Observer<String>) title -> showLoading());
        uc.getHideLoadingEvent().observe(this, (Observer<Void>) v -> hideLoading());
        uc.getStartActivityEvent().observe(this, (Observer<Map<String, Object>>) params -> {
            Intent intent = new Intent(getActivity(), (Class<?>) params.get(BaseViewModel.ParameterField.CLASS));
            Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        uc.getFinishEvent().observe(this, (Observer<Void>) v -> getActivity().finish());
        uc.getOnBackPressedEvent().observe(this, (Observer<Void>) v -> getActivity().onBackPressed());
    }
}
