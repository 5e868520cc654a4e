package com.dalveren.leego.structure.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.co.R;

/** Makes a cell's view from a layout and keeps a view holder on it (tag TANGRAM_VIEW_HOLDER_TAG). */
public class ViewHolderCreator<T extends ViewHolderCreator.ViewHolder, V extends View> {
    public final int mLayoutResId;
    public final Class<T> viewHolderClz;
    public final Class<V> viewClz;

    public ViewHolderCreator(int layoutResId, Class<T> viewHolderClz, Class<V> viewClz) {
        this.mLayoutResId = layoutResId;
        this.viewHolderClz = viewHolderClz;
        this.viewClz = viewClz;
    }

    @SuppressWarnings("unchecked")
    public V create(Context context, ViewGroup parent) {
        try {
            V view = (V) LayoutInflater.from(context).inflate(mLayoutResId, parent, false);
            T holder = viewHolderClz.getConstructor(Context.class).newInstance(context);
            holder.onRootViewCreated(view);
            view.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, holder);
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the view holder " + viewHolderClz.getName(), e);
        }
    }

    public abstract static class ViewHolder {
        protected final Context mContext;

        public ViewHolder(Context context) {
            mContext = context;
        }

        protected abstract void onRootViewCreated(View view);
    }
}
