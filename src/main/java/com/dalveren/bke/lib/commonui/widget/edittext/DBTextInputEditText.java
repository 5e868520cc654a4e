/*
 * An EditText that encrypts pasted text when a crypto interface asks for it. When needEncrypt() is
 * true, a paste swaps the clipboard's first text item for its encrypted form and lets the base
 * class paste that. The original clip is then put back. The class also holds a max length value,
 * and a flag that, when cleared, stops the soft keyboard from opening on focus.
 */
package com.dalveren.bke.lib.commonui.widget.edittext;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.google.android.material.textfield.TextInputEditText;
import com.dalveren.bke.lib.log.LogFacade;

@SuppressLint({"AppCompatCustomView"})
public class DBTextInputEditText extends TextInputEditText {

    public static final String TAG = DBTextInputEditText.class.getSimpleName();
    // Starts true. Only setUsingSystemBkd acts on it, and only the false case changes the view.
    public boolean usingSystemBkd = true;

    public KeyboardBaseView.CryptoInterface cryptoInterface;

    // -1 is the default. In this class the value is only stored and read back through the getter.
    public int maxLength = -1;

    public DBTextInputEditText(Context context) {
        this(context,null);
    }

    public DBTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipDataTemp = null;
        // Every menu action other than an encrypting paste goes straight to the base class with
        // the clipboard untouched.
        if(cryptoInterface != null && cryptoInterface.needEncrypt()){
            if(android.R.id.paste == id){
                ClipData clipData = clip.getPrimaryClip();
                // 粘贴完成后恢复原剪贴板内容
                clipDataTemp = clipData;
                // Only the first item's text is encrypted. If that item has no text, the clipboard
                // is left alone, but clipDataTemp is still set, so the same clip is set again
                // after the paste.
                if (clipData != null && clipData.getItemCount() >= 1) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        CharSequence charSequence = item.getText();
                        if (charSequence != null) {
                            String originText = charSequence.toString();
                            String desText = cryptoInterface.encrypt(originText);

                            ClipData temp = clipData;
                            // The description label is reused when present; otherwise the new
                            // plain-text clip gets an empty label.
                            CharSequence clipDescriptionLabel = "";
                            if (temp.getDescription() != null) {
                                clipDescriptionLabel = temp.getDescription().getLabel();
                            }
                            clip.setPrimaryClip(ClipData.newPlainText(clipDescriptionLabel, desText));
                            LogFacade.debugFormatted(TAG, "desText %s", desText);
                        }
                    }
                }
            }
        }

        // The base paste reads the replaced primary clip, so the field receives the encrypted
        // text.
        boolean result = super.onTextContextMenuItem(id);
        // clipDataTemp is non-null only for an encrypting paste that found a clip, so other
        // actions never rewrite the clipboard.
        if (clipDataTemp != null) {
            try {
                clip.setPrimaryClip(clipDataTemp);
            } catch (SecurityException securityException) {
                LogFacade.warn(TAG, "do clip.setPrimaryClip SecurityException, 不影响功能");
            }
        }

        return result;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setUsingSystemBkd(boolean usingSystemBkd) {
        this.usingSystemBkd = usingSystemBkd;
        if(!usingSystemBkd){
            // Turning the flag back on does nothing here, so soft input stays off until it is
            // changed elsewhere.
            setShowSoftInputOnFocus(false);
        }
    }

    public void setCryptoInterface(KeyboardBaseView.CryptoInterface cryptoInterface) {
        this.cryptoInterface = cryptoInterface;
    }
}
