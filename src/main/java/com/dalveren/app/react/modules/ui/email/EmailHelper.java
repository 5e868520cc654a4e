/*
 * Lets React Native code open the system email composer with a subject, a body and an optional
 * image attachment. composeFromJson parses the request into emailComposer and, without an image,
 * goes straight to sendEmail. With an image it checks the file name, keeps the promise in
 * pendingPromise and asks ImageSaveInteractor to save the image. The save outcome comes back over
 * the event bus as onImageSaved, which then composes the email or fails the pending promise.
 * onInit must run before any save so the bus registration exists, and the base module's getHelper
 * calls it right after construction.
 */
package com.dalveren.app.react.modules.ui.email;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.google.gson.JsonObject;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.manager.ImageProcessor;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.react.util.ReactDestroyable;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.OpenEmailComposer;
import com.dalveren.co.R;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

/**
 * This module provides a way for React Native app to let the native part to compose an email
 */
public class EmailHelper extends ReactBaseHelper implements ReactDestroyable {
  /**
   * Holds the last parsed request. sendEmail reads it later on the UI thread, so a newer
   * composeFromJson call replaces what an earlier pending one will send.
   */
  private OpenEmailComposer emailComposer;
  private EventBusRegistration eventBusHandler;
  private ReactHostView reactHost;
  /**
   * Promise waiting for the image-save event; it is cleared once that event settles it.
   */
  private Promise pendingPromise;

  private static String[] storagePermissions;

  // From API 30 on only read access to external storage is requested
  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      storagePermissions = new String[]{
          Manifest.permission.READ_EXTERNAL_STORAGE
      };
    } else {
      storagePermissions = new String[]{
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      };
    }
  }

  @Inject
  ImageSaveInteractor imageSaveInteractor;

  /**
   * Registers this helper with the host's module registry and builds the event bus registration
   * that onInit and onDestroy toggle.
   */
  public EmailHelper(ReactHostView reactHost) {
    this.reactHost = reactHost;
    reactHost.getModuleRegistry().attachEmailComposer(this);
    eventBusHandler = EventHandlerFactory.forEmailHelper(this);
  }

  /**
   * Compose the email subject and body, attaching the saved image if there is one
   */
  private void sendEmail(final Promise promise) {
    // The work is posted to the UI thread. Any exception there, such as no app handling
    // ACTION_SEND, resolves the failure result instead of reaching the bridge.
    UiThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          final Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("message/rfc822");
          intent.putExtra(Intent.EXTRA_SUBJECT, emailComposer.getSubject());
          intent.putExtra(Intent.EXTRA_TEXT, emailComposer.getBody());

          if (emailComposer.hasImage()) {
            // Checked again here because this can run after the asynchronous save, by which time
            // emailComposer may hold a newer request.
            if (!isInImageDirectory(emailComposer.getImageFilename())) {
              resolveFailure(promise);
              return;
            }
            final Uri uri = Uri.fromFile(new File(ImageProcessor.getImageDirectory() + emailComposer.getImageFilename()));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
          }

          reactHost.getContext().startActivity(intent);
          resolveSuccess(promise);
        } catch (Exception e) {
          resolveFailure(promise);
        }
      }
    });
  }

  /**
   * Whether the given image file name resolves to a file inside the image directory
   */
  private static boolean isInImageDirectory(String imageFilename) {
    if (imageFilename == null) {
      return false;
    }
    try {
      String directory = ImageProcessor.getImageDirectory();
      // Canonical paths resolve .. segments and symbolic links. With directory /data/img/ and name
      // ../x.png, the file becomes /data/x.png, which fails the prefix test. Adding the separator
      // keeps a sibling such as /data/imgX from matching /data/img.
      String basePath = new File(directory).getCanonicalPath();
      String filePath = new File(directory + imageFilename).getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return filePath.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Save the image to disk first, then compose an email with an attachment
   */
  private void saveImageAndCompose(Promise promise) {
    this.pendingPromise = promise;

    // On API 23 and later, a false Settings.System.canWrite routes the save through the permission
    // dialog, whose permissionAction performs the same save. The promise waits in pendingPromise
    // meanwhile.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(reactHost.getContext())) {
      requestStoragePermission(reactHost.getContext(), emailComposer.getImageUrl(), emailComposer.getImageFilename());
      return;
    }

    imageSaveInteractor.saveImage(emailComposer.getImageUrl(), emailComposer.getImageFilename(), true);
  }

  /**
   * Resolves the promise of the React Native app after the email failed to compose
   */
  private void resolveFailure(Promise promise) {
    // Resolves rather than rejects, handing JS a JSON string with a status property.
    JsonObject result = new JsonObject();
    result.addProperty("status", 1);

    promise.resolve(result.toString());
  }

  private void requestStoragePermission(Activity activity, String imageUrl, String imageName) {
    PermissionUtils.requestPermissionsWithDialog(
        activity,
        storagePermissions,
        512,
        0,
        R.string.msg_permission_gallery,
        R.string.sp_no_storage_access,
        R.string.sp_to_allow_gallery_hint,
        new PermissionUtils.PermissionCallback() {
          @Override
          public void permissionAction() {
            imageSaveInteractor.saveImage(imageUrl, imageName, true);
          }

          @Override
          public void onPopupPositive() {
            // do nothing
          }

          @Override
          public void onPopupNegative() {
            // do nothing
          }
        }
    );
  }

  /**
   * Resolves the promise of the React Native side after the email composition succeeded
   */
  private void resolveSuccess(Promise promise) {
    JsonObject successResult = new JsonObject();
    successResult.addProperty("status", 1);

    promise.resolve(successResult.toString());
  }

  /**
   * Compose from a json string
   */
  public void composeFromJson(String json, Promise promise) {
    emailComposer = WebRegister.GSON.fromJson(json, OpenEmailComposer.class);
    if (emailComposer == null) {
      resolveFailure(promise);
      return;
    } else if (emailComposer.hasImage()) {
      if (!isInImageDirectory(emailComposer.getImageFilename())) {
        resolveFailure(promise);
        return;
      }
      saveImageAndCompose(promise);
    } else {
      sendEmail(promise);
    }
  }

  /**
   * first reports whether the save finished and second whether the file was written. While first
   * is false the promise stays pending for a later event.
   */
  void onImageSaved(Pair<Boolean, Boolean> pairSaved) {
    boolean status = pairSaved.first;
    boolean wasSaved = pairSaved.second;
    // Events that arrive with no pending request, such as one from a save this helper did not
    // start, are ignored.
    if (this.pendingPromise == null) {
      return;
    }

    if (status) {
      if (wasSaved) {
        // compose the email
        sendEmail(pendingPromise);
      } else {
        resolveFailure(pendingPromise);
      }
      pendingPromise = null;
    }
  }

  @Override
  public void onDestroy() {
    // will be called to clear data in helper
    eventBusHandler.unregister();
  }

  @Override
  public void onInit() {
    // will be called to init helper
    eventBusHandler.register();
  }

  @Override
  public void onPause() {
    eventBusHandler.unregisterUI();
  }

  @Override
  public void onResume() {
    eventBusHandler.registerUI();
  }
}
