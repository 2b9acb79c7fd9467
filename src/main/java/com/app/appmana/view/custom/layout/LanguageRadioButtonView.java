/*
 * At construction, reads the string resource id from the android:text attribute and records the
 * text shown at that moment. reLoadLanguage applies that resource again only if the current text
 * still equals the recorded text, then records the new text so that later language switches keep
 * working.
 */
package com.app.appmana.view.custom.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 底部 Tab 用的 RadioButton：记住布局里 android:text 的字符串资源，
 * 切换语言后 reLoadLanguage 按新语言重新取字（代码改过的文字不覆盖）。
 */
public class LanguageRadioButtonView extends AppCompatRadioButton implements LanguageChangableView {

    private int textResId;
    private CharSequence loadedText;

    public LanguageRadioButtonView(Context context) {
        super(context);
        init(null);
    }

    public LanguageRadioButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LanguageRadioButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Zero when the button is built without XML, or when android:text holds a literal string
        // rather than a resource reference; such a button is never reloaded.
        textResId = attrs == null ? 0 : attrs.getAttributeResourceValue(LanguageTextView.ANDROID_NS, "text", 0);
        loadedText = getText();
    }

    @Override
    public void reLoadLanguage() {
        // A mismatch means code has set the text since the last load, so the text is left alone.
        if (textResId == 0 || !TextUtils.equals(loadedText, getText())) {
            return;
        }
        setText(textResId);
        loadedText = getText();
    }
}
