/*
 * Shows one feed comment: avatar, a clickable user name, a seller badge on owner comments, a
 * formatted time and text with links. accept binds a FeedCommentInfo and sets the click handlers.
 * A tap on another user's comment posts a reply event carrying that user's name and id. A long
 * press opens a list menu whose entries depend on whether the comment's user id equals the one in
 * UserInfo. The menu listeners read the last bound comment and the bound child views. The
 * generated subclass binds the child views, and the constructor injects the event helper and user
 * info.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

import com.amulyakhare.textie.Textie;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.Formatter;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.FeedCommentInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.product.comment.CommentView;
import com.dalveren.app.util.ColoredClickableSpan;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

public class CommentItemView extends RelativeLayout implements DataConsumer<FeedCommentInfo>{

    AvatarView avatar;

    TextView username;

    LinearLayout buyerReviewPanel;

    TextView label;

    TextView time;

    TextView content;

    /**
     * One dp in pixels, set by the generated subclass. Owner comments pad the badge by twice this
     * value.
     */
    int indentPx;

    /**
     * Posts reply requests as events; set by the injector.
     */
    EventBusHelper replyHandler;

    UserInfo userInfo;

    /**
     * Last comment passed to accept. The Reply entry of the other-user menu reads it, so it is
     * null until accept has run.
     */
    private FeedCommentInfo comment;

    /**
     * Labels are resolved once, when the class loads. Their order must match the cases in
     * ownerMenuListener.
     */
    private static CharSequence[] ownerMenuItems = new CharSequence[2];
    static {
        ownerMenuItems[0] = ResourceHelper.getString(R.string.sp_label_view_profile);
        ownerMenuItems[1] = ResourceHelper.getString(R.string.sp_label_copy_text);
    }

    private DialogHelper.ItemSelectCallback ownerMenuListener = new DialogHelper.ItemSelectCallback() {
        @Override
        public void onItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            // Position 0 forwards to the avatar's click handler, and position 1 copies the comment
            // text.
            switch (position) {
                case 0: {
                    avatar.performClick();
                    break;
                }
                case 1: {
                    // Empty text copies nothing and shows no toast, but the dialog is still
                    // dismissed below.
                    if (!TextUtils.isEmpty(content.getText())) {
                        ClipboardManager clipboardManager =
                                (ClipboardManager) ShopeeApplication.getInstance().getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(content.getText());
                        ToastManager.getInstance().showResourceToast(R.string.sp_label_copy_text_done);
                    }
                    break;
                }
                default:
                    break;
            }
            dialog.dismiss();
        }
    };

    /**
     * Reply comes first in this menu, so the profile and copy cases sit one index higher than in
     * the owner menu.
     */
    private static CharSequence[] otherMenuItems = new CharSequence[3];
    static {
        otherMenuItems[0] = ResourceHelper.getString(R.string.sp_label_reply);
        otherMenuItems[1] = ResourceHelper.getString(R.string.sp_label_view_profile);
        otherMenuItems[2] = ResourceHelper.getString(R.string.sp_label_copy_text);
    }

    private DialogHelper.ItemSelectCallback otherMenuListener = new DialogHelper.ItemSelectCallback() {
        @Override
        public void onItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            switch (position) {
                case 0: {
                    // The event carries a pair of user name and user id from the last bound
                    // comment.
                    replyHandler.registerUi("ITEM_COMMENT_REPLY", new EventBusEvent(
                            new Pair<String, Integer>(comment.getUserName(), comment.getUserId())));
                    break;
                }
                case 1: {
                    avatar.performClick();
                    break;
                }
                case 2: {
                    if (!TextUtils.isEmpty(content.getText())) {
                        ClipboardManager clipboardManager =
                                (ClipboardManager) ShopeeApplication.getInstance().getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(content.getText());
                        ToastManager.getInstance().showResourceToast(R.string.sp_label_copy_text_done);
                    }
                    break;
                }
                default:
                    break;
            }
            dialog.dismiss();
        }
    };

    /**
     * Injection runs here, before the child views are bound. The cast fails unless the context
     * implements Provider2 and supplies a CommentView.
     */
    public CommentItemView(Context context) {
        super(context);
        CommentView component = ((Provider2<CommentView>) context).get2();
        component.inject(this);
    }

    /**
     * accept calls this on every bind, so the label and buyer review panel never show for these
     * comments.
     */
    private void hideExtras() {
        label.setVisibility(GONE);
        buyerReviewPanel.setVisibility(GONE);
    }

    /**
     * Installs LinkMovementMethod only when the view lacks it and its links are marked clickable,
     * so tapping a link span fires it. An existing LinkMovementMethod is kept.
     */
    private void enableLinks(TextView tv) {
        MovementMethod m = tv.getMovementMethod();
        if ((m == null || !(m instanceof LinkMovementMethod))) {
            if (tv.getLinksClickable()) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void accept(FeedCommentInfo data) {
        // Stored for the menu listeners, which have no other way to reach the bound data.
        comment = data;
        avatar.loadAvatarByName(data.getUserId(), data.getUserPortrait());

        // Owner comments get the seller icon left of the name, padded by 2 * indentPx (at 3 px per
        // dp that is 6 px). Other comments clear both values in case the view was bound before.
        if (data.isOwnerComment()) {
            username.setCompoundDrawablePadding(indentPx * 2);
            username.setCompoundDrawablesWithIntrinsicBounds(
                    ResourceHelper.getDrawable(R.drawable.ic_comments_seller), null, null, null);
        } else {
            username.setCompoundDrawablePadding(0);
            username.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Builds the name text: the user name in black87, made clickable, then two spaces, all
        // written into the username view.
        Textie builder = Textie.with(getContext());
        TextItem.Builder nameItem = builder.append();
        nameItem.value(data.getUserName());
        Format<TextItem.Builder> nameStyle = nameItem.format();
        nameStyle.textColor(ResourceHelper.getColor(R.color.black87));
        TextItem.Builder styledName = nameStyle.done();
        // Wraps the whole name in one clickable span that forwards to the avatar's click handler,
        // so tapping the name acts like tapping the avatar.
        styledName.formatter(new Formatter() {
            @Override
            public SpannedString format(Object text) {
                SpannableString link = new SpannableString((CharSequence) text);
                link.setSpan(new ColoredClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        avatar.onClick(widget);
                    }
                }, 0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return new SpannedString(link);
            }
        });
        styledName.add();
        builder.append("  ").add();
        builder.into(username);

        // The integer division drops the remainder, and the quotient is narrowed to int for
        // BBTimeHelper.
        time.setText(BBTimeHelper.formatTime((int)(data.getcTime() / 1000000000L)));
        // Null or empty text hides the content view. Otherwise it is shown again, since an earlier
        // bind may have hidden it.
        if (TextUtils.isEmpty(data.getDisplayString())) {
            content.setVisibility(GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(data.getDisplayString());
        }
        enableLinks(content);
        hideExtras();

        // Both listeners capture the data parameter, so each acts on the comment bound when it was
        // set. The next accept replaces them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one's own comment does nothing; another user's comment posts the same
                // reply event as the menu's Reply entry.
                if (data.getUserId() != userInfo.getUserId()) {
                    replyHandler.registerUi("ITEM_COMMENT_REPLY", new EventBusEvent(
                            new Pair<String, Integer>(data.getUserName(), data.getUserId())));
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // One's own comments get the two-item menu without Reply; other users' comments
                // get the three-item menu.
                if (data.getUserId() != userInfo.getUserId()) {
                    com.dalveren.app.ui.dialog.DialogHelper.showListDialog(
                            getContext(), otherMenuItems, otherMenuListener);
                } else {
                    com.dalveren.app.ui.dialog.DialogHelper.showListDialog(getContext(), ownerMenuItems,
                            ownerMenuListener);
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // on release.
                return true;
            }
        });
    }
}
