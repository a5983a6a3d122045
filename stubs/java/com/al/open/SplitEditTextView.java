package com.al.open;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stands in for SplitEditTextView (com.al.open, not served by any registry here): a digit-only
 * EditText drawn as a row of boxes, one character per box. The box count is android:maxLength
 * from the layout (6 when not set, the SMS code length); once every box is filled it calls
 * OnInputListener.onInputFinished with the text.
 */
public class SplitEditTextView extends EditText {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final int contentNumber;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentNumber = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentNumber)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == contentNumber && onInputListener != null) {
                    onInputListener.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        float stroke = boxPaint.getStrokeWidth();
        float gap = 8 * getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float box = Math.min(height - stroke, (width - gap * (contentNumber - 1)) / contentNumber - stroke);
        float step = (width - box * contentNumber) / Math.max(1, contentNumber - 1) + box;
        float top = getPaddingTop() + (height - box) / 2;
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < contentNumber; i++) {
            float left = getPaddingLeft() + i * step;
            // The box being typed into is drawn darker than the others.
            boxPaint.setColor(i == text.length() ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            canvas.drawRect(new RectF(left + stroke / 2, top + stroke / 2, left + box - stroke / 2,
                    top + box - stroke / 2), boxPaint);
            if (i < text.length()) {
                float baseline = top + box / 2 - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(text.substring(i, i + 1), left + box / 2, baseline, textPaint);
            }
        }
    }
}
