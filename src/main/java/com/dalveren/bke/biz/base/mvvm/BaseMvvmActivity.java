package com.dalveren.bke.biz.base.mvvm;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalveren.bke.biz.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A {@link BaseActivity} whose layout is a data-binding layout bound to a view model: the layout of
 * {@link #getContentViewId()} is set through {@link DataBindingUtil}, the view model named by the
 * screen's second type argument is created (no-argument constructor), handed to the layout under
 * {@link #getVariableId()}, follows the screen's lifecycle, and its UI requests (loading, start,
 * finish, back) are carried out here. Then the toolbar is set up and {@link #initContentView} runs.
 */
public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity implements IBaseView {

    public V binding;

    public VM viewModel;

    public int viewModelId;

    /** The BR id of the layout variable that receives the view model. */
    public abstract int getVariableId();

    @Override
    public boolean initViewImplInDerived() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewDataBinding();
        registerUIChangeLiveDataCallBack();
        initToolbar();
        initContentView(savedInstanceState);
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    private void initViewDataBinding() {
        binding = DataBindingUtil.setContentView(this, getContentViewId());
        viewModelId = getVariableId();
        viewModel = createViewModel();
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        viewModel.injectLifecycleProvider(this);
    }

    @SuppressWarnings("unchecked")
    public VM createViewModel() {
        return (VM) new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(viewModelClass(getClass(), 1));
    }

    /**
     * The class given as type argument {@code index} to the nearest generic superclass; a type
     * argument that is itself generic gives its raw class, one left open gives BaseViewModel.
     */
    static Class<? extends BaseViewModel> viewModelClass(Class<?> screen, int index) {
        for (Class<?> c = screen; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<? extends BaseViewModel>) arg;
                }
            }
        }
        return BaseViewModel.class;
    }

    @SuppressWarnings("unchecked")
    private void registerUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.getShowLoadingEvent().observe(this, (Observer<String>) title -> showLoading());
        uc.getHideLoadingEvent().observe(this, (Observer<Void>) v -> hideLoading());
        uc.getStartActivityEvent().observe(this, (Observer<Map<String, Object>>) params -> {
            Intent intent = new Intent(this, (Class<?>) params.get(BaseViewModel.ParameterField.CLASS));
            Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        uc.getFinishEvent().observe(this, (Observer<Void>) v -> finish());
        uc.getOnBackPressedEvent().observe(this, (Observer<Void>) v -> onBackPressed());
    }
}
