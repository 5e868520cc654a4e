/*
 * Reads a JSON text from an app asset into a static string and maps the object stored under a
 * given key to an UploadEventEntity with Gson. One instance is created lazily with the first
 * Context passed in. Its constructor loads the asset named by assetName before any name has been
 * set, while setAssetName stores a name and loads again, replacing the text on success. Each
 * lookup parses the whole stored text anew.
 */
package com.dalveren.sz.bizcommon.tracking;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.dalveren.sz.bizcommon.utils.StringUtils2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class EventConfigLoader {
  private Context context;

  private static EventConfigLoader instance;

  /**
   * Static, so the loaded text outlives the instance, and a failed load keeps whatever an earlier
   * load stored.
   */
  private static String feedJson = "";
  private String assetName = "";

  /** @param context this can be Activity Context or Application Context */
  private EventConfigLoader(Context context) {
    this.context = context;

    loadFeedString();
  }

  public static EventConfigLoader getInstance(Context context) {
    // Not synchronized; once the instance exists, the Context argument of later calls is ignored.
    if (instance == null) {
      instance = new EventConfigLoader(context);
    }
    return instance;
  }

  /** Read Json file which located within assets folder */
  private void loadFeedString() {
    BufferedReader reader = null;
    try {
      AssetManager assetManager = context.getResources().getAssets();
      InputStream inputStream = assetManager.open(assetName);

      StringBuilder stringBuilder = new StringBuilder();
      String line;
      reader = new BufferedReader(new InputStreamReader(inputStream));
      // Lines are joined without separators, so line breaks in the asset are dropped from the
      // stored text.
      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line);
      }

      feedJson = stringBuilder.toString();
    } catch (IOException e) {
      Log.e("initFeedString", e.getMessage());
    } finally {
      IOUtils.closeQuietly(reader);
    }
  }

  public UploadEventEntity getUpLoadEventEntity(String feedPosition) {
    // Returned unchanged when the key or the stored text counts as empty (null, blank or the text
    // "null"), or when parsing fails, for example when getJSONObject throws because the key is
    // missing.
    UploadEventEntity uploadEventEntity = new UploadEventEntity("", "", "", "", "");
    if (StringUtils2.isEmpty(feedPosition) || StringUtils2.isEmpty(feedJson)) {
      return uploadEventEntity;
    }
    try {
      JSONObject jsonObject = new JSONObject(feedJson);

      // take the config stored under the given key
      jsonObject = jsonObject.getJSONObject(feedPosition);

      uploadEventEntity = new Gson().fromJson(jsonObject.toString(), UploadEventEntity.class);
    } catch (Exception e) {
      Log.e("getUpLoadEventEntity", e.getMessage());
    }

    return uploadEventEntity;
  }

  public void setAssetName(String assetName) {
    this.assetName = assetName;
    loadFeedString();
  }
}
