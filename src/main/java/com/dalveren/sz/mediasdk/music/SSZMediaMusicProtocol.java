/*
 * Compound view showing a music-licensing notice: a tips text, then an authorization link and a
 * community-guidelines link joined by a separator. Each link click builds its URL from the current
 * jobId through MusicLicenseUrls and opens it in a browser through SSZMediaNavigator.
 */
package com.dalveren.sz.mediasdk.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZMediaNavigator;
import com.dalveren.sz.mediasdk.util.music.MusicLicenseUrls;

public class SSZMediaMusicProtocol extends LinearLayout {

    private TextView mTipsTextView;
    private TextView mLinkAuthorizationTextView;
    private TextView mSeparatorTextView;
    private TextView mLinkProtocolTextView;
    private String jobId;

    /**
     * Only the constructor used by XML inflation is provided, and it builds the child views
     * immediately.
     */
    public SSZMediaMusicProtocol(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children join this LinearLayout and the lookups
        // below search it.
        View view = LayoutInflater.from(context).inflate(LayoutIds.musicProtocolLayout, this, true);

        mTipsTextView = view.findViewById(IdRes.musicProtocolTips);
        mLinkAuthorizationTextView = view.findViewById(IdRes.musicProtocolAuthorizationLink);
        mSeparatorTextView = view.findViewById(IdRes.musicProtocolSeparator);
        mLinkProtocolTextView = view.findViewById(IdRes.musicProtocolGuidelinesLink);

        mTipsTextView.setText(ResourceHelper.getString(MediaResourceIds.musicProtocolTips));
        mLinkAuthorizationTextView.setText(ResourceHelper.getString(MediaResourceIds.musicProtocolAuthorization));
        // Spaces are added around the separator text so it does not touch either link.
        mSeparatorTextView.setText(String.format(" %s ", ResourceHelper.getString(MediaResourceIds.musicProtocolSeparator)));
        mLinkProtocolTextView.setText(ResourceHelper.getString(MediaResourceIds.musicProtocolGuidelines));

        //打开音乐授权页面
        mLinkAuthorizationTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // jobId is read at click time, so setJobId may be called before or after the view
                // is laid out. If it is never called, null is passed to the URL builder.
                String authUrl = MusicLicenseUrls.getAuthorizationUrl(jobId);
                SSZMediaNavigator.openBrowser(getContext(), authUrl);
            }
        });
        //社区规则
        mLinkProtocolTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String protocalUrl = MusicLicenseUrls.getCommunityGuidelinesUrl(jobId);
                SSZMediaNavigator.openBrowser(getContext(), protocalUrl);

            }
        });
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

}
