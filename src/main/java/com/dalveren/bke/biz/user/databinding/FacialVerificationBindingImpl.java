/*
 * Pushes the observable title, description, text colour and icon of FacialVerificationViewModel
 * into the camera screen's views, and applies its outline provider to the camera view. Four
 * ObservableFields are registered in slots 0 to 3. Their callbacks, setViewModel and invalidateAll
 * only set bits in mDirtyFlags, and executeBindings takes those bits and updates just the matching
 * views. Binding runs one way: no listener writes view state back to the view model.
 */
package com.dalveren.bke.biz.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.BR;

public class FacialVerificationBindingImpl extends FacialVerificationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only fl_facial is found by id; the other five slots are filled from binding tags, so
        // bindings[5] is the FrameLayout.
        sViewsWithIds.put(R.id.fl_facial, 5);
    }

    public FacialVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FacialVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 gives updateRegistration slots 0 to 3, one for each ObservableField read in
        // executeBindings.
        super(bindingComponent, root, 4
            , (com.otaliastudios.cameraview.CameraView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.cameraView.setTag(null);
        this.ivFacialStatus.setTag(null);
        this.rlContent.setTag(null);
        this.tvFacialTitle.setTag(null);
        this.tvFacialTip.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer value with 0x20; every section mask includes that bit,
        // so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalveren.bke.biz.user.viewmodel.FacialVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalveren.bke.biz.user.viewmodel.FacialVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 tipsDesc, 1 tipsText, 2 tipsColor, 3 tipsIcon.
        // Go by the slot numbers, not the handler names.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle(fieldId);
            case 1 :
                return onChangeViewModelDesc(fieldId);
            case 2 :
                return onChangeViewModelTextColor(fieldId);
            case 3 :
                return onChangeViewModelIcon(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(int fieldId) {
        // Only BR._all, the id an ObservableField uses for a change, marks 0x1 and requests a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDesc(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTextColor(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIcon(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during the pass causes a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelDescGet = null;
        android.graphics.drawable.Drawable viewModelIconGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        int viewModelTextColorGet = 0;
        android.view.ViewOutlineProvider viewModelCircleOutline = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDesc = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTextColor = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIcon = null;
        int ViewModelIconVieGONEVisi = 0;
        com.dalveren.bke.biz.user.viewmodel.FacialVerificationViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {



                    boolean ViewModelIconJavaLangObjectNull = false;


                // circleOutline is read as a plain field and never registered, so it is refreshed
                // only on the initial pass or when the view model is replaced (mask 0x30).
                if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            viewModelCircleOutline = viewModel.circleOutline;
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            viewModelDesc = viewModel.tipsDesc;
                        }
                        // Slot 0 now watches tipsDesc; a null view model or field unregisters it
                        // and leaves the description null.
                        updateRegistration(0, viewModelDesc);


                        if (viewModelDesc != null) {
                            viewModelDescGet = viewModelDesc.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            viewModelTitle = viewModel.tipsText;
                        }
                        updateRegistration(1, viewModelTitle);


                        if (viewModelTitle != null) {
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            viewModelTextColor = viewModel.tipsColor;
                        }
                        updateRegistration(2, viewModelTextColor);


                        if (viewModelTextColor != null) {
                            // safeUnbox turns a null Integer into 0, so an unset tipsColor gives
                            // colour 0, which as an ARGB int is fully transparent.
                            viewModelTextColorGet = ViewDataBinding.safeUnbox(viewModelTextColor.get());
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            viewModelIcon = viewModel.tipsIcon;
                        }
                        updateRegistration(3, viewModelIcon);


                        if (viewModelIcon != null) {
                            viewModelIconGet = viewModelIcon.get();
                        }


                        // Worked case: tipsIcon holding null gives GONE, so the status image takes
                        // no space; any drawable gives VISIBLE.
                        ViewModelIconJavaLangObjectNull = (viewModelIconGet) == (null);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(ViewModelIconJavaLangObjectNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // viewModel.tipsIcon == null ? View.GONE : View.VISIBLE
                        ViewModelIconVieGONEVisi = ((ViewModelIconJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // Visibility and drawable change together whenever tipsIcon, the view model or the initial
        // bit is dirty.
        if ((dirtyFlags & 0x38L) != 0) {

            this.ivFacialStatus.setVisibility(ViewModelIconVieGONEVisi);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivFacialStatus, viewModelIconGet);
        }
        // setOutlineProvider exists only from API 21, so older devices skip the outline.
        if ((dirtyFlags & 0x30L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {

            this.cameraView.setOutlineProvider(viewModelCircleOutline);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // tvFacialTitle shows the value read from slot 0, tipsDesc.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFacialTitle, viewModelDescGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The colour applies to tvFacialTip, which below shows tipsText.
            this.tvFacialTip.setTextColor(viewModelTextColorGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFacialTip, viewModelTitleGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tipsDesc
        flag 1 (0x2L): viewModel.tipsText
        flag 2 (0x4L): viewModel.tipsColor
        flag 3 (0x8L): viewModel.tipsIcon
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.tipsIcon != null
        flag 7 (0x80L): viewModel.tipsIcon == null
    flag mapping end*/
}
