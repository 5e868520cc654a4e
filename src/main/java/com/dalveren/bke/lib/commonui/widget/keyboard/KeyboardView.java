package com.dalveren.bke.lib.commonui.widget.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.dalveren.co.R;

/**
 * The SDK's full safe keyboard: three pages, letters (KeyboardNormalView), digits and punctuation
 * (KeyboardSpecialNumView) and symbols (KeyboardSpecialView). The pages' switch keys move between
 * them ("?123"/"123" to digits, "#+=" to symbols, "ABC" to letters). Typed keys go into the
 * attached EditText at its cursor and on to the key callback; confirm hides the keyboard while
 * autoHide holds. The keyboard type picks the first page: 0 digits, 3 symbols, any other letters.
 */
public class KeyboardView extends KeyboardBaseView {
    private KeyboardBaseView lettersPage;
    private KeyboardBaseView digitsPage;
    private KeyboardBaseView symbolsPage;
    private KeyboardBaseView currentPage;
    private KeyListener outerCallback;
    /** Fixed in the page's layout (not in a popup): it shows and hides without animation. */
    private final boolean fixed;
    private int keyboardType = 10;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    public KeyboardView(Context context, AttributeSet attrs, boolean fixed) {
        super(context, attrs);
        this.fixed = fixed;
        KeyListener pageListener = new PageListener();
        lettersPage = new KeyboardNormalView(context, (AttributeSet) null);
        digitsPage = new KeyboardSpecialNumView(context, (AttributeSet) null);
        symbolsPage = new KeyboardSpecialView(context, (AttributeSet) null);
        for (KeyboardBaseView page : pages()) {
            page.setKeyClickCallBack(pageListener);
            page.setAutoHide(false);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        showPage(lettersPage);
    }

    private KeyboardBaseView[] pages() {
        return new KeyboardBaseView[]{lettersPage, digitsPage, symbolsPage};
    }

    /** The container has no keys of its own; the pages hold them. */
    @Override
    public void initKeys() {
    }

    private void showPage(KeyboardBaseView page) {
        currentPage = page;
        for (KeyboardBaseView p : pages()) {
            p.setVisibility(p == page ? View.VISIBLE : View.GONE);
        }
        page.onShown();
    }

    private KeyboardBaseView firstPage() {
        if (keyboardType == 0) {
            return digitsPage;
        }
        return keyboardType == 3 ? symbolsPage : lettersPage;
    }

    @Override
    public void setKeyBoardType(int specialType) {
        keyboardType = specialType;
        showPage(firstPage());
    }

    public KeyboardBaseView getCurrentPage() {
        return currentPage;
    }

    /** Back to the first page, ready for the next field. */
    public void resetState() {
        showPage(firstPage());
    }

    public void show() {
        setVisibility(View.VISIBLE);
        currentPage.onShown();
    }

    public void showAnimated() {
        show();
        if (!fixed) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.seabank_sdk_kbd_down_to_up));
        }
    }

    public void hide() {
        if (!fixed && getVisibility() == View.VISIBLE) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.seabank_sdk_kbd_up_to_hide));
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onShown() {
        currentPage.onShown();
    }

    @Override
    public void attachEditText(EditText editText) {
        super.attachEditText(editText);
        for (KeyboardBaseView page : pages()) {
            page.attachEditText(editText);
        }
    }

    public void bindEditText(EditText editText) {
        attachEditText(editText);
    }

    @Override
    public void detachEditText() {
        super.detachEditText();
        for (KeyboardBaseView page : pages()) {
            page.detachEditText();
        }
    }

    @Override
    public void setKeyClickCallBack(KeyListener keyClickCallBack) {
        this.outerCallback = keyClickCallBack;
    }

    @Override
    public void setDefaultRegulationInterface(ValidityChecker validityChecker) {
        super.setDefaultRegulationInterface(validityChecker);
        for (KeyboardBaseView page : pages()) {
            page.setDefaultRegulationInterface(validityChecker);
        }
    }

    @Override
    public void setSecurityCryptoInterface(CryptoInterface cryptoInterface) {
        super.setSecurityCryptoInterface(cryptoInterface);
        for (KeyboardBaseView page : pages()) {
            page.setSecurityCryptoInterface(cryptoInterface);
        }
    }

    @Override
    public void setImeOptions(int imeOptions) {
        if (lettersPage == null) {
            return;
        }
        for (KeyboardBaseView page : pages()) {
            page.setImeOptions(imeOptions);
        }
    }

    @Override
    public void setConfirmKeyEnable(boolean enable) {
        super.setConfirmKeyEnable(enable);
        for (KeyboardBaseView page : pages()) {
            page.setConfirmKeyEnable(enable);
        }
    }

    @Override
    public void setConfirmKeyBackground(int resId) {
        for (KeyboardBaseView page : pages()) {
            page.setConfirmKeyBackground(resId);
        }
    }

    @Override
    public void setConfirmKeyTextColor(ColorStateList colors) {
        for (KeyboardBaseView page : pages()) {
            page.setConfirmKeyTextColor(colors);
        }
    }

    @Override
    public void setConfirmKeyTypeface(Typeface typeface) {
        for (KeyboardBaseView page : pages()) {
            page.setConfirmKeyTypeface(typeface);
        }
    }

    /** What the pages' keys do: page switches here, text into the field, the rest to the callback. */
    private final class PageListener implements KeyListener {
        @Override
        public void onKeyAdd(String content) {
            if (editText != null) {
                Editable text = editText.getText();
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                text.replace(Math.min(start, end), Math.max(start, end), content);
            }
            if (outerCallback != null) {
                outerCallback.onKeyAdd(content);
            }
        }

        @Override
        public void onKeyConfirm() {
            if (outerCallback != null) {
                outerCallback.onKeyConfirm();
            }
            if (autoHide) {
                hide();
            }
        }

        @Override
        public void onKeyDelete() {
            if (editText != null) {
                Editable text = editText.getText();
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                if (start != end) {
                    text.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
            }
            if (outerCallback != null) {
                outerCallback.onKeyDelete();
            }
        }

        @Override
        public void onKeyCancel() {
            showPage(symbolsPage);
        }

        @Override
        public void onKeyClear() {
            showPage(lettersPage);
        }

        @Override
        public void onKeyShow() {
            showPage(digitsPage);
        }
    }
}
