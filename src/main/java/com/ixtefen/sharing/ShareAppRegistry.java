/*
 * Maps integer share target ids to ShareApp instances, filled once in a static initializer and
 * shared by every caller. getApp throws SocialShareException for an id with no entry rather than
 * returning null. Id 7 holds the same OthersShareApp object as defaultApp, so setDefaultText acts
 * on the instance that getApp(7) returns.
 */
package com.ixtefen.sharing;

import com.ixtefen.sharing.app.EmailShareApp;
import com.ixtefen.sharing.app.FacebookMessengerShareApp;
import com.ixtefen.sharing.app.FacebookShareApp;
import com.ixtefen.sharing.app.GooglePlusShareApp;
import com.ixtefen.sharing.app.KikShareApp;
import com.ixtefen.sharing.app.LineMessengerShareApp;
import com.ixtefen.sharing.app.LineShareApp;
import com.ixtefen.sharing.app.OthersShareApp;
import com.ixtefen.sharing.app.ShareApp;
import com.ixtefen.sharing.app.SheetMemeShareApp;
import com.ixtefen.sharing.app.SheetRsMemeShareApp;
import com.ixtefen.sharing.app.SmsShareApp;
import com.ixtefen.sharing.app.TwitterShareApp;
import com.ixtefen.sharing.app.WhatsAppShareApp;

import java.util.HashMap;

public class ShareAppRegistry {
  private static HashMap<Integer, ShareApp> appsById = new HashMap<>();
  private static OthersShareApp defaultApp = new OthersShareApp();

  static {
    // The ids used are 0 to 13 except 3, so getApp(3) throws like any other unmapped id.
    appsById.put(0, new FacebookShareApp());
    appsById.put(1, new EmailShareApp());
    appsById.put(2, new SheetMemeShareApp());
    appsById.put(4, new GooglePlusShareApp());
    appsById.put(11, new TwitterShareApp());
    appsById.put(5, new FacebookMessengerShareApp());
    appsById.put(6, new WhatsAppShareApp());
    // The same object as defaultApp, not a separate instance.
    appsById.put(7, defaultApp);
    appsById.put(8, new LineShareApp());
    appsById.put(9, new LineMessengerShareApp());
    appsById.put(10, new SmsShareApp());
    appsById.put(12, new SheetRsMemeShareApp());
    appsById.put(13, new KikShareApp());
  }


  public static ShareApp getApp(int id) {
    ShareApp result = appsById.get(id);
    if (result == null) {
      throw new SocialShareException("application not found");
    }
    return result;
  }

  public static void setDefaultText(String defaultText) {
    defaultApp.setDefaultText(defaultText);
  }
}
