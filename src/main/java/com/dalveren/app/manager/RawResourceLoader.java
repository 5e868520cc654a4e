/*
 * Reads a raw resource as UTF-8 text and parses it into a JSONObject, logging and returning null
 * when reading or parsing fails.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class RawResourceLoader {

    public static JSONObject loadJsonResource(int resourceId) {

        try {
            // An unknown resource id throws Resources.NotFoundException, which is unchecked and
            // not caught here.
            InputStream inputStream = ShopeeApplication.getContext().getResources().openRawResource(
                    resourceId);
            Writer writer = new StringWriter();

            // Text is copied in 1024-char chunks until read returns -1 at end of stream.
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // Closing in finally frees the stream even when a read throws; that IOException
                // still reaches the catch below.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            String jsonString = writer.toString();
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger2.logException(e);
        } catch (IOException e) {
            Logger2.logException(e);
        }

        return null;
    }
}
