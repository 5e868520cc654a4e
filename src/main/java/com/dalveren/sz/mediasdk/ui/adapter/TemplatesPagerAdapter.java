package com.dalveren.sz.mediasdk.ui.adapter;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.ui.view.template.TemplatePlayFragment;

/**
 * Pages over TemplatesModelWrapper items held by the base adapter. Each page comes from
 * createFragment.
 */
public class TemplatesPagerAdapter extends BaseFragmentStatePagerAdapter<TemplatesModelWrapper> {
    protected TemplatesPagerAdapter() {
        super(null);
    }

    protected Fragment createFragment(TemplatesModelWrapper templatesModelWrapper, int position) {
        throw new AbstractMethodError();
    }

    public TemplatePlayFragment getTemplate(int position) {
        throw null;
    }
}
