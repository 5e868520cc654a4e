/*
 * Feeds the KYC form's RecyclerView from a list of KycFieldsBean and shows each bean either as an
 * editable text input or as a read-only row. Among the read-only rows, type 6 rows are dates,
 * which open a picker when editable. getItemViewType picks the kind, onCreateViewHolder builds the
 * matching view, and onBindViewHolder dispatches to the two bind methods by the view's class.
 * Typed text and picked dates are written straight into the beans, which stay shared with whoever
 * passed the list to setData. After each text change the adapter checks whether every bean has a
 * value and reports the result to the OnEnableChangeListener.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.password.model.bean.KycFieldsBean;
import com.dalveren.ui.component.input.PInput;
import com.dalveren.ui.component.item.ItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KycFieldsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData runs; setData replaces this reference
     * with the caller's list instead of copying it.
     */
    private List<KycFieldsBean> items = new ArrayList<>();
    /**
     * Package-visible so that DatePickerClickListener can show its sheet on this fragment's child
     * fragment manager; formatDateString also takes its context from it.
     */
    Fragment fragment;

    public KycFieldsAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        // view type 1: editable input field, otherwise a read-only item
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.create,
                                                                 parent,
                                                                 false);
        } else {
            v = new ItemView(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KycFieldsBean bean = items.get(position);

        View v = holder.itemView;
        if (v instanceof PInput) {
            bindInputItem(holder, bean);
        } else if (v instanceof ItemView) {
            bindReadOnlyItem(holder, bean);
        }
    }

    private void bindReadOnlyItem(RecyclerView.ViewHolder holder, KycFieldsBean bean) {
        ItemView item = (ItemView) holder.itemView;
        item.setItemTitle(bean.field_name);

        // Type 6 values are treated as yyyyMMdd dates: they are shown in the device's medium date
        // format and always get the arrow icon, but only editable ones get a click listener.
        if (bean.type == 6) {
            String value = formatDateString(bean.value);
            item.setItemDesc(value);

            item.setArrowIconVis(true);
            if (bean.editable) {
                bindDatePicker(holder, bean, item);
            } else {
                // Rows are recycled, so the listener must be cleared; otherwise a view that
                // earlier held an editable date row would still open the picker for the old bean.
                item.setOnClickListener(null);
            }
        } else {
            item.setItemDesc(bean.value);
            item.setArrowIconVis(false);
            item.setOnClickListener(null);
        }
    }

    private void bindInputItem(RecyclerView.ViewHolder holder, KycFieldsBean bean) {
        PInput input = (PInput) holder.itemView;
        input.setTitle(bean.field_name);
        input.setInputTextHint(bean.prompt);
        input.setInputTextType(0);

        // The input type is set on every binding, so a recycled input does not keep the previous
        // bean's keyboard.
        configureInputType(bean, input);

        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The previous binding's watcher is removed before setText, because a recycled view would
        // otherwise run the old watcher and write this bean's text into the old bean. The new
        // watcher is added only after setText, so loading the stored value neither changes the
        // bean nor calls the listener.
        if (itemHolder.watcher != null) {
            input.getInputEt().removeTextChangedListener(itemHolder.watcher);
        }
        input.getInputEt().setText(bean.value);

        itemHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bean.value = s.toString();

                // Every item counts, read-only and date rows included, so the form is reported
                // filled only when no bean has a null or empty value; an empty list reports true.
                boolean filled = true;
                for (KycFieldsBean item : items) {
                    if (TextUtils.isEmpty(item.value)) {
                        filled = false;
                        break;
                    }
                }

                notifyEnableChanged(filled);
            }
        };
        input.getInputEt().addTextChangedListener(itemHolder.watcher);


    }

    // The raw value is a date written as digits in the form yyyyMMdd
    private String formatDateString(String rawValue) {
        String value = "";

        // Null, empty or non-digit values give an empty string. For "19900315" the remainders give
        // d = 15 and m = 3, and what is left is y = 1990.
        if (!TextUtils.isEmpty(rawValue) && TextUtils.isDigitsOnly(rawValue)) {
            Date date = new Date();

            int intDate = Integer.parseInt(rawValue);
            int d = intDate % 100;
            intDate /= 100;
            int m = intDate % 100;
            intDate /= 100;
            int y = intDate;

            // The day is set to 1 before the year and month so that today's day cannot roll the
            // date over: on the 31st, setting a 30-day month would first move the Date into the
            // next month before the real day is set.
            date.setDate(1);
            date.setYear(y - 1900);
            date.setMonth(m - 1);
            date.setDate(d);

            // Uses the fragment's application context to get the user's medium date format.
            java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(
                    fragment.getContext().getApplicationContext());
            value = dateFormat.format(date);
        }

        return value;
    }

    private void bindDatePicker(RecyclerView.ViewHolder holder, KycFieldsBean bean, ItemView item) {
        item.setBackgroundColor(Color.WHITE);

        item.setOnClickListener(new DatePickerClickListener(this, bean, holder));
    }

    /**
     * The field is read once into a local, so the null check and the call use the same listener.
     */
    private void notifyEnableChanged(boolean filled) {
        OnEnableChangeListener listener = this.listener;
        if (listener != null) {
            listener.onEnableStateChanged(filled);
        }
    }

    private OnEnableChangeListener listener;

    private void configureInputType(KycFieldsBean bean, PInput input) {
        // Type 2 gets a numeric keyboard, type 3 a decimal numeric one and type 9 a phone one;
        // every other type gets plain text.
        switch (bean.type) {
            case 2:
                input.setInputTextInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                input.setInputTextInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 9:
                input.setInputTextInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                input.setInputTextInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the editable input. Non-editable beans, and every type 6 bean even when
        // editable, use the read-only row, where editable dates open the picker instead.
        return items.get(position).editable && items.get(position).type != 6 ?
               1 : 2;
    }

    public void setListener(OnEnableChangeListener listener) {
        this.listener = listener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The watcher now attached to this holder's input, kept so the next binding can detach it.
         */
        TextWatcher watcher;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setData(List<KycFieldsBean> data) {
        // A null list is ignored, and the current items stay.
        if (data == null) {
            return;
        }

        items = data;
        notifyDataSetChanged();
    }

    public interface OnEnableChangeListener {
        void onEnableStateChanged(boolean enabled);
    }
}
