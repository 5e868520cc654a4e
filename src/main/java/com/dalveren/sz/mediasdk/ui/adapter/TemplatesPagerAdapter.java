package com.dalveren.sz.mediasdk.ui.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.ui.view.template.TemplatePlayFragment;

/**
 * Pages over TemplatesModelWrapper items held by the base adapter. Each page is a
 * TemplatePlayFragment playing that template's preview (its argument "SSZTemplatePlayFragment");
 * the pages made are kept by position for getTemplate.
 */
public class TemplatesPagerAdapter extends BaseFragmentStatePagerAdapter<TemplatesModelWrapper> {
    private final SparseArray<TemplatePlayFragment> pages = new SparseArray<>();

    public TemplatesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected Fragment createFragment(TemplatesModelWrapper templatesModelWrapper, int position) {
        TemplatePlayFragment page = new TemplatePlayFragment();
        Bundle args = new Bundle();
        args.putParcelable("SSZTemplatePlayFragment", templatesModelWrapper);
        page.setArguments(args);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pages.get(position) == object) {
            pages.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /** The page made for the position; null before the pager asked for it or after it destroyed it. */
    public TemplatePlayFragment getTemplate(int position) {
        return pages.get(position);
    }
}
