package com.dalveren.app.ui.home.me.editprofile;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.home.me.editprofile.bio.EditBioActivity;
import com.dalveren.app.ui.home.me.editprofile.bio.EditBioView;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioViewV2;
import com.dalveren.app.ui.home.me.editprofile.username.EditUsernameActivity;
import com.dalveren.app.ui.home.me.editprofile.username.UsernameView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.shopassistant.ShopAssistantItemView;

/**
 * The graph of the profile editing screens (profile, bio, username): the host services and view
 * injectors their views ask the screen for, and the screens' own injection points.
 * EditProfileInjector builds it.
 */
public interface EditProfileComponent extends
        ActivityHost,
        EditBioView.BioComponent,
        OptionRow.OptionRowInjector,
        ShopAssistantItemView.ItemViewComponent {

    void inject(EditBioActivity activity);

    void inject(UsernameView view);

    void inject(EditProfileBioViewV2 view);

    void inject(EditProfileActivity activity);

    void inject(EditProfileView view);

    void inject(EditUsernameActivity activity);
}
