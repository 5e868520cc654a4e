package com.dalveren.pluginaccount.ui.editprofile.identity

import android.app.DatePickerDialog
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalveren.app.ui.setting.CustomerService.CustomerServiceActivity_
import com.dalveren.co.R
import com.dalveren.pluginaccount.domain.interactor.identity.IdentityInformationInteractor
import com.dalveren.pluginaccount.network.http.data.IdentityInformationData
import com.dalveren.pluginaccount.network.http.data.IdentityStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The identity information page's logic. [identityData] is what the page shows: loaded from the
 * server, then changed by a checked CPF and a picked birthday; each change is shown again in full.
 * A CPF is checked when typing pauses: its check digits here, then with the server (another account
 * may hold it). Verification sends the CPF and birthday and shows the server's verdict.
 */
class IdentityPresenter(private val interactor: IdentityInformationInteractor) {

    lateinit var view: IdentityInformationActivity
        private set

    /** The page's requests; cancelled when the page goes. */
    val coroutineScope: CoroutineScope = MainScope()

    var identityData: IdentityInformationData? = null
        private set

    fun attachView(view: IdentityInformationActivity) {
        this.view = view
        view.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                coroutineScope.cancel()
            }
        })
    }

    suspend fun loadIdentityInformation() {
        val answer = interactor.load()
        val data = answer?.data
        if (answer == null || !answer.isSuccess || data == null) {
            view.showRetry()
            return
        }
        identityData = data
        view.showIdentityData(data)
        when (data.status) {
            IdentityStatus.APPROVED.value -> view.showBannerState(true)
            IdentityStatus.REJECTED.value -> view.showBannerState(false)
        }
    }

    fun retry() {
        coroutineScope.launch { loadIdentityInformation() }
    }

    /** [cpf] as typed (the mask's dots and dash included). */
    fun checkCpf(cpf: String) {
        val digits = cpf.filter { it.isDigit() }
        if (!isValidCpf(digits)) {
            view.showCpfFormatError()
            return
        }
        coroutineScope.launch {
            val answer = interactor.checkCpf(digits)
            when {
                answer == null -> view.showToast(view.getString(R.string.sp_network_error), Toast.LENGTH_SHORT)
                !answer.isSuccess -> view.showAlreadyRegisteredError()
                else -> show((identityData ?: IdentityInformationData()).copy(cpf = digits))
            }
        }
    }

    fun openBirthdayPicker() {
        val calendar = Calendar.getInstance()
        identityData?.birthday?.let { birthday ->
            runCatching { dateFormat().parse(birthday) }.getOrNull()?.let { calendar.time = it }
        }
        DatePickerDialog(view, { _, year, month, day ->
            val picked = Calendar.getInstance().apply { set(year, month, day) }
            show((identityData ?: IdentityInformationData()).copy(birthday = dateFormat().format(picked.time)))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    /**
     * Sends [cpfText] (as typed; the stored CPF when nothing new was typed) with the birthday. The page
     * stays on its verifying view; the verdict shows in the banner.
     */
    fun verifyIdentity(cpfText: String) {
        val typed = cpfText.filter { it.isDigit() }
        val cpf = if (typed.length == CPF_LENGTH) typed else identityData?.cpf ?: return
        val birthday = identityData?.birthday ?: return
        view.showLoading()
        coroutineScope.launch {
            val answer = interactor.verify(cpf, birthday)
            when {
                answer == null -> view.showToast(view.getString(R.string.sp_network_error), Toast.LENGTH_SHORT)
                !answer.isSuccess -> view.showToast(answer.errorMsg ?: view.getString(R.string.sp_network_error), Toast.LENGTH_LONG)
                else -> {
                    answer.data?.let { identityData = it }
                    when (identityData?.status) {
                        IdentityStatus.APPROVED.value -> view.showBannerState(true)
                        IdentityStatus.REJECTED.value -> view.showBannerState(false)
                    }
                }
            }
        }
    }

    /** Opens the customer service page (the banner's link once verified). */
    fun startSB() {
        view.startActivity(Intent(view, CustomerServiceActivity_::class.java))
    }

    private fun show(data: IdentityInformationData) {
        identityData = data
        view.showIdentityData(data)
    }

    private fun dateFormat() = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    companion object {
        private const val CPF_LENGTH = 11

        /**
         * A CPF is 11 digits, not all the same, whose last two are its check digits: each is 11 minus
         * the remainder by 11 of the digits before it weighted from 10 (then 11) down to 2, or 0 when
         * that comes to 10 or more.
         */
        @JvmStatic
        fun isValidCpf(digits: String): Boolean {
            if (digits.length != CPF_LENGTH || digits.all { it.isDigit() }.not() || digits.toSet().size == 1) {
                return false
            }
            val numbers = digits.map { it - '0' }
            for (checkIndex in 9..10) {
                val sum = (0 until checkIndex).sumOf { numbers[it] * (checkIndex + 1 - it) }
                val check = (11 - sum % 11).let { if (it >= 10) 0 else it }
                if (numbers[checkIndex] != check) {
                    return false
                }
            }
            return true
        }
    }
}
