/*
 * Runs a single biometric prompt that either encrypts new data or decrypts data stored for a user,
 * then reports a numeric result and closes. onCreate injects dependencies, reads the prompt type,
 * request id and user id from the intent, wires the presenter, and calls
 * startAuthentication(true). startAuthentication checks for strong biometrics and builds a Cipher
 * from the stored key. It then hands the Cipher to BiometricPromptHelper with an encrypt or
 * decrypt callback, or sends the user to enrollment settings. Failures go through finishWithError
 * into finishWithResult, which answers the matching pending request, posts the result on the data
 * event bus and finishes the activity.
 */
package com.dalveren.app.ui.auth2.biometric

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.addon.biometricauth2.proto.BiometricPromptResponse
import com.dalveren.addon.common.DataResponse
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.LifecycleCallbacks
import com.dalveren.app.ui.base.ViewEvent
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.ViewEventHandler
import com.dalveren.co.R
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class BiometricPromptActivity : AppCompatActivity(), ViewEventHandler {
    /**
     * This runs whatever the enrollment screen returns, and it re-checks with initial set to
     * false, so a user who is still not enrolled gets error 1 instead of being sent back to
     * settings in a loop.
     */
    private val enrollLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { startAuthentication(false) },
    )
    /**
     * launchDeviceCredential starts this after lockout codes 7 or 9; a cancelled or failed
     * confirmation finishes with -10000.
     */
    private val credentialLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result ->
            // A confirmed device credential lifts the lockout, so the prompt is shown again.
            if (result.resultCode == RESULT_OK) startAuthentication(false) else finishWithError(-10000)
        },
    )

    /**
     * These fields are filled by activityDelegate.inject in onCreate, and reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: BiometricPromptPresenter
    lateinit var progress: LoadingOverlay
    lateinit var dataEventBus: NetworkEventBus
    lateinit var activityDelegate: ActivityComponent

    /**
     * These defaults apply only until onCreate overwrites them from the intent extras.
     */
    private var userId = 0L
    private var promptType = 1
    private var requestId = "-1"
    private var entryPoint = 8

    /** Presenters registered with this screen (as a PresenterScope); destroyed with it. */
    private val presenters = ArrayList<LifecycleCallbacks<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = ShopeeApplication.get().component
        // This must run before presenter, progress or dataEventBus is used, because inject is what
        // assigns them.
        activityDelegate = ActivityComponent(ActivityModule(this, this), appComponent)
        activityDelegate.inject(this)

        promptType = intent.getIntExtra("KEY_INPUT_PROMPT_TYPE", 1)
        // A missing extra stores a fixed fallback, and finishWithResult compares it against
        // BiometricRequestHolder.pendingRequestId.
        requestId = intent.getStringExtra("KEY_INPUT_REQUEST_ID") ?: ""
        userId = intent.getLongExtra("KEY_INPUT_USER_ID", 0)
        entryPoint = intent.getIntExtra("KEY_ENTRY_POINT", 8)

        presenter.apply {
            view = this@BiometricPromptActivity
            // This registration is paired with the unregister call at the end of onDestroy.
            eventBus.register()
            this.userId = this@BiometricPromptActivity.userId
        }

        // Passing true allows one trip to the enrollment settings if no strong biometric is
        // enrolled.
        startAuthentication(true)
    }

    override fun onDestroy() {
        // The loop iterates over a copy, so a presenter that calls removePresenter from its own
        // onDestroy does not modify the list being iterated.
        ArrayList(presenters).forEach { it.onDestroy() }
        presenters.clear()
        super.onDestroy()
        presenter.eventBus.unregister()
    }

    fun startAuthentication(initial: Boolean) {
        val canAuthenticate = BiometricManager.from(this)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            // Even when BIOMETRIC_SUCCESS is reported, devices below M toast and finish with error
            // 2 without prompting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 2: decrypt the stored data, 1: encrypt new data
                when (promptType) {
                    2 -> {
                        val encryptedData =
                            BiometricKeyStoreHelper.getEncryptedData(userId)
                        // With no stored record for userId there is nothing to decrypt, so a toast
                        // is shown and the activity finishes with error 3.
                        if (encryptedData == null) {
                            showToast(ResourceHelper.getString(R.string.sp_error_internal_no_encrypted_data))
                            finishWithError(3)
                            return
                        }
                        // runCatching turns any failure in getting the cipher or key, or in init,
                        // into null, which becomes error -10002 on the decrypt path.
                        val cipher = runCatching {
                            BiometricKeyStoreHelper.getCipher().apply {
                                // Decryption must use the IV saved with the encrypted record; 128
                                // is the GCM authentication tag length in bits.
                                init(
                                    Cipher.DECRYPT_MODE,
                                    BiometricKeyStoreHelper.getSecretKey(
                                        "shopee_biometric_encryption_key",
                                        false,
                                    ),
                                    GCMParameterSpec(
                                        128,
                                        encryptedData.iv,
                                    ),
                                )
                            }
                        }.getOrNull()
                        if (cipher == null) {
                            finishWithError(-10002)
                            return
                        }
                        // The callback and BiometricPromptHelper.authenticate receive the same
                        // initialized cipher instance, along with the stored record to decrypt.
                        val callback = DecryptAuthenticationCallback(
                            this,
                            encryptedData,
                            cipher,
                        )
                        // The decrypt prompt has no subtitle; the encrypt prompt below adds one.
                        val promptInfo = BiometricPromptHelper.buildPromptInfo(
                            ResourceHelper.getString(R.string.sp_label_authorize_biometric_title),
                            subtitle = null,
                            ResourceHelper.getString(R.string.sp_label_cancel),
                        )
                        // Any Throwable from showing the prompt ends the activity with -10000
                        // instead of leaving it open.
                        try {
                            BiometricPromptHelper.authenticate(
                                this,
                                promptInfo,
                                cipher,
                                callback,
                            )
                        } catch (e: Throwable) {
                            finishWithError(-10000)
                        }
                    }

                    1 -> {
                        // No IV is passed in ENCRYPT_MODE, so the cipher generates its own; a
                        // failure here becomes -10001, distinct from the decrypt path's -10002.
                        val cipher = runCatching {
                            BiometricKeyStoreHelper.getCipher().apply {
                                init(
                                    Cipher.ENCRYPT_MODE,
                                    BiometricKeyStoreHelper.getSecretKey("shopee_biometric_encryption_key", false),
                                )
                            }
                        }.getOrNull()
                        if (cipher == null) {
                            finishWithError(-10001)
                            return
                        }
                        val callback = EncryptAuthenticationCallback(
                            this,
                            cipher,
                        )
                        val promptInfo = BiometricPromptHelper.buildPromptInfo(
                            ResourceHelper.getString(R.string.sp_label_authorize_biometric_title),
                            ResourceHelper.getString(R.string.sp_label_authorize_biometric_subtitle),
                            ResourceHelper.getString(R.string.sp_label_cancel),
                        )
                        try {
                            BiometricPromptHelper.authenticate(
                                this,
                                promptInfo,
                                cipher,
                                callback,
                            )
                        } catch (e: Throwable) {
                            finishWithError(-10000)
                        }
                    }
                }
            } else {
                showToast(ResourceHelper.getString(R.string.sp_error_internal_unsupported_biometric))
                finishWithError(2)
            }
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED && initial) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                enrollLauncher.launch(
                    Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                        putExtra(
                            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BiometricManager.Authenticators.BIOMETRIC_STRONG,
                        )
                    },
                )
            } else {
                showToast(ResourceHelper.getString(R.string.sp_label_set_up_fingerprint_manually))
                finishWithError(1)
            }
        } else if (canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            showToast(ResourceHelper.getString(R.string.sp_label_set_up_fingerprint_manually))
            finishWithError(1)
        } else {
            showToast(ResourceHelper.getString(R.string.sp_error_internal_unsupported_biometric))
            finishWithError(2)
        }
    }

    // Maps a BiometricPrompt error code to the result code sent back to the caller
    fun mapErrorCode(errorCode: Int) =
        when (errorCode) {
            // The four listed codes map to 10000 plus the code, so 13 becomes 10013; any other
            // code, for example 5, becomes -10000.
            7 -> 10007
            13 -> 10013
            9 -> 10009
            10 -> 10010
            else -> -10000
        }

    fun finishWithError(errorCode: Int) {
        // The code is wrapped as BiometricPromptResult.Error, and its code value is what the
        // caller receives.
        finishWithResult(BiometricPromptResult.Error(errorCode))
    }

    fun finishWithResult(result: BiometricPromptResult) {
        // Only the request currently pending in BiometricRequestHolder gets the direct callback,
        // and a null resultCallback is skipped.
        if (requestId == BiometricRequestHolder.pendingRequestId) {
            BiometricRequestHolder.resultCallback?.invoke(
                DataResponse.of(
                    BiometricPromptResponse(
                        result.code,
                    ),
                ),
            )
        }
        // The event is posted whether or not the request id matched, so bus listeners see every
        // result before the activity finishes.
        dataEventBus.post(
            "BIOMETRIC_PROMPT_RESULT",
            EventBusEvent(result),
        )
        finish()
    }

    fun hideProgress() = progress.hide()

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun register(presenter: LifecycleCallbacks<*>) {
        // A duplicate registration is ignored, so onDestroy calls each presenter once.
        if (presenter !in presenters) presenters.add(presenter)
    }

    override fun removePresenter(presenter: LifecycleCallbacks<*>) {
        presenters.remove(presenter)
    }

    override fun onEventIgnored(event: ViewEvent<*>) = Unit

    override fun onEventDetached(event: ViewEvent<*>) = Unit

    companion object {
        // On lockout errors, falls back to confirming the device credential
        @JvmStatic
        fun launchDeviceCredential(
            activity: BiometricPromptActivity,
            errorCode: Int,
        ): Boolean {
            // For any code other than 7 or 9 this returns false, leaving the error for the caller
            // to handle.
            if (7 != errorCode && 9 != errorCode) return false
            val keyguardManager =
                activity.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                    ?: return false
            // The intent is null when the device has no secure lock screen, and in that case this
            // returns false and no fallback is shown.
            val intent = keyguardManager.createConfirmDeviceCredentialIntent(
                ResourceHelper.getString(R.string.sp_label_enter_device_credential_title),
                ResourceHelper.getString(R.string.sp_label_enter_device_credential_desc),
            ) ?: return false
            // The confirmation result arrives in credentialLauncher, which either retries the
            // prompt or finishes with -10000.
            activity.credentialLauncher.launch(intent)
            return true
        }

        const val INITIAL_STATE = 0
    }
}
