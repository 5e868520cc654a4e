package com.dalveren.sz.drc.utils.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks the system for runtime permissions on behalf of an activity. The answer is one Boolean,
 * true when every permission asked for is granted, then completion. The request goes through a
 * view-less fragment added to the activity (which must be a FragmentActivity; for any other the
 * answer is false), and is made when the answer is subscribed to.
 */
class PermissionHelper(private val activity: Activity) {

    fun requestPermissions(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        val host = activity as? FragmentActivity ?: return Observable.just(false)
        val answer = PublishSubject.create<Boolean>()
        return answer.doOnSubscribe {
            requestFragment(host).request(arrayOf(*permissions), answer)
        }
    }

    private fun requestFragment(host: FragmentActivity): RequestFragment {
        val manager = host.supportFragmentManager
        (manager.findFragmentByTag(FRAGMENT_TAG) as? RequestFragment)?.let { return it }
        val fragment = RequestFragment()
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow()
        return fragment
    }

    /** Holds the pending answers by request code until the system's result comes back. */
    class RequestFragment : Fragment() {
        private val pending = HashMap<Int, PublishSubject<Boolean>>()
        private var nextCode = REQUEST_CODE_BASE

        fun request(permissions: Array<String>, answer: PublishSubject<Boolean>) {
            val code = nextCode++
            pending[code] = answer
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val answer = pending.remove(requestCode) ?: return
            val granted = permissions.isNotEmpty() && grantResults.size == permissions.size &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            answer.onNext(granted)
            answer.onComplete()
        }
    }

    private companion object {
        const val FRAGMENT_TAG = "drc_permission_helper"
        const val REQUEST_CODE_BASE = 0x31
    }
}
