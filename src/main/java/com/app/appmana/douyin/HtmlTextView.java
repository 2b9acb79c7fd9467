package com.app.appmana.douyin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示一段 HTML 的 TextView。&lt;img src="mipmap://名称"/&gt; 按名称取应用的 mipmap（或 drawable）
 * 图片，按文字行高缩放后排在文字里；找不到的图片不显示。
 */
public class HtmlTextView extends AppCompatTextView {

    private static final String MIPMAP = "mipmap://";

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param maxLines 最多显示的行数，超出的以省略号结尾
     */
    public void setHtml(String html, int maxLines) {
        setMaxLines(maxLines);
        setEllipsize(TextUtils.TruncateAt.END);
        // A null html is read as an empty string. No tag handler is given, so unsupported tags get
        // fromHtml's default treatment.
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadImage(source);
            }
        }, null));
    }

    private Drawable loadImage(String source) {
        if (source == null || !source.startsWith(MIPMAP)) {
            return null;
        }
        String name = source.substring(MIPMAP.length());
        // getIdentifier returns 0 for an unknown name, which sends the lookup on to the drawable
        // type and then to a null return.
        int id = getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
        if (id == 0) {
            id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        }
        if (id == 0) {
            return null;
        }
        Drawable drawable = getResources().getDrawable(id, getContext().getTheme());
        // A 48x24 image at a 36px text size becomes 72x36. Multiplying before dividing limits
        // integer rounding, and images with no intrinsic height become height-sized squares.
        int height = (int) getTextSize();
        int width = drawable.getIntrinsicHeight() > 0
                ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
