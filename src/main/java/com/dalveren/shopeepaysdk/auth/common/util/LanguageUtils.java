/*
 * Applies the language from the SDK auth config to the given context through LocaleUtils. It does
 * nothing when the config is missing or has no language.
 */
package com.dalveren.shopeepaysdk.auth.common.util;

import android.content.Context;

import com.dalveren.shopeepaysdk.auth.ShopeePayAuthManager;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.dalveren.shopeepaysdk.common.util.LocaleUtils;

public class LanguageUtils {

	public static void applyLanguage(Context context) {
		IShopeePayConfig config = ShopeePayAuthManager.getInstance().getConfig();
		if (config == null) {
			return;
		}
		String language = config.getLanguage();
		if (language == null) {
			return;
		}
		LocaleUtils.setLocale(context, language);
	}
}
