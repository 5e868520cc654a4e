/*
 * Binds seventeen values to six views: a container, an image, title and subtitle text views, a
 * status label and an arrow icon. Each setter stores its value, marks one bit in dirtyFlags under
 * the object's lock, notifies its property id and requests a rebind; executeBindings later takes
 * and clears those bits and updates only the views whose inputs changed. The constructor calls
 * invalidateAll, so the first pass applies every value. setVariable maps the same numeric ids used
 * by notifyPropertyChanged back to the setters.
 */
package com.dalveren.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dalveren.app.util.ViewHelper;
import com.dalveren.co.R;

public class ItemRowDataBinding extends ItemBaseDataBinding {
    /**
     * Both tables are null when passed to mapBindings, so no included layouts or separate id map
     * take part in gathering the six views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final ImageView image;
    private final TextView title2;
    private final TextView statusLabel;
    private final TextView subtitleView;
    private final ImageView arrowIcon;
    // One bit per changed variable; 0x20000 requests a full rebind
    private long dirtyFlags = -1L;

    /**
     * mapBindings collects six views under root and hands them as an array to the private
     * constructor, which reads them at indexes 0 to 5.
     */
    public ItemRowDataBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 0x20 is set under the lock so a setter racing executeBindings cannot lose its mark; then
     * property id 4, the id setVariable routes to this setter, is notified and a rebind scheduled.
     */
    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x4000 and id 6; the listener is applied only through the click-tracking call, together
     * with eight other values.
     */
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x4000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 0x40 and id 13; only title2's text depends on it.
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bit 0x80 and id 1. The drawable goes to the image view, not the container: it also decides
     * whether the image is shown (non-null) or GONE (null).
     */
    public void setBackground(Drawable background) {
        this.background = background;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags in one locked step, so a setter called while views are being
        // updated sets fresh bits and triggers another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.checked;
        String secondaryText = this.secondaryText;
        String actionText = this.actionText;
        String imageUrl = this.imageUrl;
        int textColor = this.textColor;
        boolean hidden = this.hidden;
        String title = this.title;
        Drawable background = this.background;
        String subtitle = this.subtitle;
        String iconText = this.iconText;
        String badgeText = this.badgeText;
        Drawable containerBackground = null;
        String description = this.description;
        boolean highlighted = this.highlighted;
        boolean selected = this.selected;
        View.OnClickListener clickListener = this.clickListener;
        String label = this.label;
        boolean clickable = this.clickable;
        int statusLabelVisibility = 0;
        boolean hasTextColor = false;
        boolean containerVisible = false;
        int imageVisibility = 0;
        int arrowIconVisibility = 0;
        int subtitleTextColor = 0;

        // Each test ORs a variable's own bit with 0x20000, so a full rebind recomputes every view;
        // here 0x20001 covers checked, which shows statusLabel only when checked is true.
        if ((dirtyFlags & 0x20001L) != 0) {
            if (checked) {
                dirtyFlags |= 0x800000L;
            } else {
                dirtyFlags |= 0x400000L;
            }
            statusLabelVisibility = checked ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x20010L) != 0) {
            // A textColor of 0 counts as unset: the subtitle then falls back to the black65 color
            // resource, while any nonzero color value is used as given.
            hasTextColor = textColor != 0;
            if (hasTextColor) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
        }
        if ((dirtyFlags & 0x20020L) != 0) {
            // Kept as a boolean here; ViewHelper.toVisibility turns it into the container's
            // visibility further down.
            containerVisible = !hidden;
        }
        if ((dirtyFlags & 0x20080L) != 0) {
            boolean noBackground = background == null;
            if (noBackground) {
                dirtyFlags |= 0x8000000L;
            } else {
                dirtyFlags |= 0x4000000L;
            }
            // For example setBackground(null) makes the image GONE, and any drawable makes it
            // VISIBLE.
            imageVisibility = noBackground ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x21000L) != 0) {
            if (highlighted) {
                dirtyFlags |= 0x2000000L;
            } else {
                dirtyFlags |= 0x1000000L;
            }
            // highlighted picks white_background_highlight, otherwise the bordered white
            // background; it is looked up from the container's context on every pass where bit
            // 0x1000 or a full rebind is set.
            containerBackground = AppCompatResources.getDrawable(container.getContext(),
                    highlighted ? R.drawable.white_background_highlight : R.drawable.bottom_right_margin_border_white_background_highlight);
        }
        if ((dirtyFlags & 0x22000L) != 0) {
            if (selected) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
            // The arrow icon is shown only while selected is true and is GONE otherwise.
            arrowIconVisibility = selected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x20010L) != 0) {
            // Reuses hasTextColor computed above under the same 0x20010 mask, so both steps always
            // run together.
            subtitleTextColor = hasTextColor ? textColor : getColorFromResource(subtitleView, R.color.black65);
        }

        if ((dirtyFlags & 0x21000L) != 0) {
            // View updates follow all value computations, each guarded by the same mask that
            // computed its value.
            ViewBindingAdapter.setBackground(container, containerBackground);
        }
        if ((dirtyFlags & 0x20020L) != 0) {
            container.setVisibility(ViewHelper.toVisibility(containerVisible));
        }
        // 0x3ce06 is 0x20000 plus the bits of clickable, label, clickListener, description,
        // badgeText, iconText, actionText and secondaryText, exactly the values passed below, so a
        // change to any one of them re-registers the listener with all current values.
        if ((dirtyFlags & 0x3ce06L) != 0) {
            ViewHelper.setTrackedClickListener(container, clickListener, clickable, iconText, label, description, badgeText, actionText, secondaryText);
        }
        // imageUrl goes to the same ImageView that receives the background drawable below; when
        // both bits are set in one pass, the url call is made first.
        if ((dirtyFlags & 0x20008L) != 0) {
            ViewHelper.loadImage(image, imageUrl);
        }
        if ((dirtyFlags & 0x20080L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(image, background);
            image.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x20040L) != 0) {
            TextViewBindingAdapter.setText(title2, title);
        }
        if ((dirtyFlags & 0x20001L) != 0) {
            statusLabel.setVisibility(statusLabelVisibility);
        }
        if ((dirtyFlags & 0x20100L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x20010L) != 0) {
            subtitleView.setTextColor(subtitleTextColor);
        }
        if ((dirtyFlags & 0x22000L) != 0) {
            arrowIcon.setVisibility(arrowIconVisibility);
        }
    }

    /**
     * Bit 0x8 and id 2; the remaining setters follow the same pattern with their own bits:
     * highlighted 0x1000, secondaryText 0x2, badgeText 0x400, checked 0x1, selected 0x2000,
     * actionText 0x4, clickable 0x10000, label 0x8000, iconText 0x200, description 0x800, subtitle
     * 0x100, textColor 0x10.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x1000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x400L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Replaces rather than ORs the flags: only the full-rebind bit remains, and every test in
     * executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x2000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }


    public void setActionText(String actionText) {
        this.actionText = actionText;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x10000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x8000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    public void setIconText(String iconText) {
        this.iconText = iconText;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x200L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }


    public void setDescription(String description) {
        this.description = description;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x800L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x100L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setChecked((Boolean) variable);
        } else if (7 == variableId) {
            setSecondaryText((String) variable);
        } else if (12 == variableId) {
            setActionText((String) variable);
        } else if (2 == variableId) {
            setImageUrl((String) variable);
        } else if (19 == variableId) {
            setTextColor((Integer) variable);
        } else if (4 == variableId) {
            setHidden((Boolean) variable);
        } else if (13 == variableId) {
            setTitle((String) variable);
        } else if (1 == variableId) {
            setBackground((Drawable) variable);
        } else if (18 == variableId) {
            setSubtitle((String) variable);
        } else if (16 == variableId) {
            setIconText((String) variable);
        } else if (8 == variableId) {
            setBadgeText((String) variable);
        } else if (17 == variableId) {
            setDescription((String) variable);
        } else if (3 == variableId) {
            setHighlighted((Boolean) variable);
        } else if (10 == variableId) {
            setSelected((Boolean) variable);
        } else if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (15 == variableId) {
            setLabel((String) variable);
        } else if (14 == variableId) {
            setClickable((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ItemRowDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        // The indexes must match the order in which mapBindings gathered the views; each tag is
        // cleared once its view is captured.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.title2 = (TextView) bindings[2];
        this.title2.setTag(null);
        this.statusLabel = (TextView) bindings[3];
        this.statusLabel.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.arrowIcon = (ImageView) bindings[5];
        this.arrowIcon.setTag(null);

        // The root is tagged with this binding, then invalidateAll collapses the flags to the
        // full-rebind bit so the first executeBindings sets every view.
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
