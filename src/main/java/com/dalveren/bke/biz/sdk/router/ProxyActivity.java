/*
 * Reads a JSON push payload from the launching intent, checks SDK and login state, then forwards
 * the user to a page or into a binding-info sync. onCreate shows a loading indicator and finish
 * hides it. Each path either finishes at once or finishes from an EnterHomePageListener callback.
 * When logged in and the stored phone number matches the normalized Shopee phone, the payload's
 * own page is pushed. Otherwise getBindingInfo takes over.
 */
package com.dalveren.bke.biz.sdk.router;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.biz.sdk.interfaces.EnterHomePageListener;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

public class ProxyActivity extends SeabankActivity {

	public static final String TAG = ProxyActivity.class.getSimpleName();

	public static final String S_TASK = "__s_task__";
	/**
	 * Key inside the payload bundle naming the target page; an empty value aborts handling.
	 */
	public static final String S_PATH = "__s_page__";

	private void handleIntent(Intent intent) {
		// Every later call relies on the SeaBankSDK singleton being set up, so nothing proceeds
		// without it.
		if(!SeaBankSDK.getInstance().hasInit()){
			LogFacade.warn(TAG,"SeaBankSDK need init first!");
			finish();
			return;
		}
		// A null intent or an empty "PUSH_DATA_KEY" extra falls through to the else branch that
		// logs and finishes.
		if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("PUSH_DATA_KEY"))) {
			// LOLLIPOP is API 21, so 21 and below are rejected and 22 or higher continues.
			if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP){
				LogFacade.warn(TAG,"ProxyActivity system version is too low:"+Build.VERSION.SDK_INT);
				finish();
				return;
			}

			String bundleData = intent.getStringExtra("PUSH_DATA_KEY");
			LogFacade.debug(TAG, "ProxyActivity bundleData:" + bundleData);
			// The bundle supplies S_PATH and is also forwarded unchanged as extras when the path
			// is pushed directly.
			Bundle bundle = RouterUtils.getBundleFromJsonObject(bundleData);
			// Declared final because the anonymous listeners below read it.
			final String pagePath = bundle.getString(S_PATH);
			if (TextUtils.isEmpty(pagePath)) {
				LogFacade.warn(TAG, "ProxyActivity S_PATH empty");
				finish();
				return;
			}
			// Refreshes the Shopee user info from the provider before the phone comparisons read
			// it.
			SeaBankSDK.getInstance().updateShopeeUserInfo(SeaBankSDK.getInstance().getProvider());
			IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
			// Login is judged only by a non-empty token; the branches below then split on whether
			// a current activity exists.
			if (!TextUtils.isEmpty(userManager.getToken())) { //此时已经是登录状态
				//如果栈顶部不是null
				if (SdkConfig.getInstance().getCurrentActivity() != null) {
					//跳转到认证页面
					if (userManager.getUserInfo().getPhoneNo().equals(PhoneNumberHelper.normalizePhoneNumber(userManager.getShopeeUserInfo().getPhone()))) {
						// For example, "n/seabank/user/login" is pushed with the original bundle;
						// any other path goes through prelogin with the raw JSON under "params".
						if (pagePath.startsWith("n/seabank")) {
							LiteRouter.get().build(pagePath).extras(bundle).push(this);
						} else {
							// enterType, pushPath and pushScene are fixed values handed to the
							// prelogin page along with the raw JSON.
							Bundle lastParams = new Bundle();
							lastParams.putString("params", bundleData);
							lastParams.putInt("enterType",3);
							lastParams.putString("pushPath", "rn/@shopee-rn/seabank/MIDDLE_PAGE");
							lastParams.putString("pushScene", "BEGIN");
							LiteRouter.get().build("n/seabank/user/prelogin").extras(lastParams).push(this);
						}
						// Finishing after the push removes the proxy so it does not stay under the
						// new page.
						finish();
					} else {
						//查看用户数据是否是最新的并看有没有未完成的认证
						userManager.unAuthorized();
						// The boolean is true only for an exact match with the live video path;
						// both callbacks finish the proxy, so success and failure end the same
						// way.
						SeaBankSDK.getInstance().getBindingInfo(ProxyActivity.this, bundleData, TextUtils.equals(pagePath,"n/seabank/auth/videoverificationlive"),new EnterHomePageListener() {
							@Override
							public void onSyncEndAndStartEnterPage() {
								LogFacade.debug(TAG, "onSyncEndAndStartEnterPage");
								finish();
							}

							@Override
							public void onSyncUserStatusFailed(int code, String error) {
								LogFacade.debug(TAG, "onSyncUserStatusFailed:" + code + "   msg:" + error);
								finish();
							}
						});
					}
				}else{
					// Only the Shopee phone is normalized; the stored phone number is compared
					// as-is. With no current activity, the SeaBank user info is synced before
					// routing.
					if (userManager.getUserInfo().getPhoneNo().equals(PhoneNumberHelper.normalizePhoneNumber(userManager.getShopeeUserInfo().getPhone()))) {
						//跳转到认证页面
						// update seabank user info status
						SeaBankSDK.getInstance().updateSeabankUserInfo(new EnterHomePageListener() {
							@Override
							public void onSyncEndAndStartEnterPage() {
								LogFacade.debug(TAG, "onSyncEndAndStartEnterPage");
								// Repeats the routing rules from the branch above; a change to one
								// copy must be made in both.
								if (pagePath.startsWith("n/seabank")) {
									LiteRouter.get().build(pagePath).extras(bundle).push(ProxyActivity.this);
								} else {
									Bundle lastParams = new Bundle();
									lastParams.putString("params", bundleData);
									lastParams.putInt("enterType",3);
									lastParams.putString("pushPath", "rn/@shopee-rn/seabank/MIDDLE_PAGE");
									lastParams.putString("pushScene", "BEGIN");
									LiteRouter.get().build("n/seabank/user/prelogin").extras(lastParams).push(ProxyActivity.this);
								}
								// Runs only on a successful sync; on failure the proxy finishes
								// without routing.
								finish();
							}

							@Override
							public void onSyncUserStatusFailed(int code, String error) {
								LogFacade.debug(TAG, "onSyncUserStatusFailed:" + code + "   msg:" + error);
								finish();
							}
						});
					} else {
						//查看用户数据是否是最新的并看有没有未完成的认证
						userManager.unAuthorized();
						// Same binding-info call as in the branch with a current activity, after
						// clearing authorization.
						SeaBankSDK.getInstance().getBindingInfo(ProxyActivity.this, bundleData, TextUtils.equals(pagePath,"n/seabank/auth/videoverificationlive"),new EnterHomePageListener() {
							@Override
							public void onSyncEndAndStartEnterPage() {
								LogFacade.debug(TAG, "onSyncEndAndStartEnterPage");
								finish();
							}

							@Override
							public void onSyncUserStatusFailed(int code, String error) {
								LogFacade.debug(TAG, "onSyncUserStatusFailed:" + code + "   msg:" + error);
								finish();
							}
						});
					}
				}
			} else {
				//拉取用户状态
				SeaBankSDK.getInstance().getBindingInfo(ProxyActivity.this, bundleData, TextUtils.equals(pagePath,"n/seabank/auth/videoverificationlive"),new EnterHomePageListener() {
					// With no token, the binding-info sync alone decides what follows; the proxy
					// waits for it to report back.
					@Override
					public void onSyncEndAndStartEnterPage() {
						LogFacade.debug(TAG, "onSyncEndAndStartEnterPage");
						finish();
					}

					@Override
					public void onSyncUserStatusFailed(int code, String error) {
						LogFacade.debug(TAG, "onSyncUserStatusFailed:" + code + "   msg:" + error);
						finish();
					}
				});
			}
		}else{
			// Reached when the intent is null or carries no payload.
			LogFacade.warn(TAG, "ProxyActivity handleIntent empty");
			finish();
		}
	}

	/**
	 * Every exit goes through here, so the indicator from onCreate is always hidden before the
	 * activity closes.
	 */
	@Override
	public void finish() {
		hideLoading();
		super.finish();
	}

	/**
	 * Only the launching intent is processed; showLoading comes before handleIntent so the
	 * indicator is up during any async sync.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLoading();
		handleIntent(getIntent());
	}

	@Override
	public void onDestroy() {
		// Only logs; all cleanup happens in finish.
		super.onDestroy();
		LogFacade.debug(TAG,"ProxyActivity onDestroy");
	}
}
