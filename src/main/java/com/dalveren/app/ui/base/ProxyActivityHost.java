/*
 * An ActivityHost that also accepts bindings to three proxy activities: the React photo, photo and
 * media controller proxies, each through its own bind method.
 */
package com.dalveren.app.ui.base;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.react.util.image.ReactPhotoProxyActivity;
import com.dalveren.app.react.util.image.MediaControllerProxyActivity;
import com.dalveren.app.ui.photo.PhotoProxyActivity;

public interface ProxyActivityHost extends ActivityHost {
    void bindImageProxy(ReactPhotoProxyActivity proxy);

    void bindPhotoProxy(PhotoProxyActivity proxy);

    void bindMediaProxy(MediaControllerProxyActivity proxy);
}
