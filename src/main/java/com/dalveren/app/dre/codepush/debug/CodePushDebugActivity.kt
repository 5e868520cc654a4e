/*
 * Shows a debug menu of three buttons, each starting its own screen for exercising file,
 * SharedPreferences or MMKV storage. The static getIntent builds the intent that opens this menu.
 */
package com.dalveren.app.dre.codepush.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.co.R

class CodePushDebugActivity : AppCompatActivity() {
    companion object {
        /**
         * JvmStatic exposes this as a static method, so Java code can call
         * CodePushDebugActivity.getIntent(context) directly.
         */
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, CodePushDebugActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dre_code_push_debug)
        requireViewById<Button>(R.id.btn_file).setOnClickListener {
            startActivity(Intent(this, CodePushFileOperationActivity::class.java))
        }

        requireViewById<Button>(R.id.btn_preference).setOnClickListener {
            startActivity(Intent(this, CodePushPreferenceOperationActivity::class.java))
        }

        requireViewById<Button>(R.id.btn_mmkv).setOnClickListener {
            startActivity(Intent(this, CodePushMMKVOperationActivity::class.java))
        }
    }
}
