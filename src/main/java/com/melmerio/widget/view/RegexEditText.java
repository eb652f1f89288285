/*
 * An EditText that accepts only input matching its regular expression (setInputRegex, or one of
 * the REGEX_ constants); input that does not match is dropped as it is typed or pasted.
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.regex.Pattern;

public class RegexEditText extends AppCompatEditText implements InputFilter {

    /** digits only, at most eleven, starting with 1 */
    public static final String REGEX_MOBILE = "[1]\\d{0,10}";
    /** digits only */
    public static final String REGEX_COUNT = "[0-9]*";
    /** letters and digits */
    public static final String REGEX_ENGLISH = "[a-zA-Z0-9]*";
    /** no spaces */
    public static final String REGEX_NONNULL = "\\S+";

    private Pattern mPattern;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInputRegex(String regex) {
        mPattern = regex == null || regex.isEmpty() ? null : Pattern.compile(regex);
        InputFilter[] filters = getFilters();
        for (InputFilter filter : filters) {
            if (filter == this) {
                return;
            }
        }
        InputFilter[] added = Arrays.copyOf(filters, filters.length + 1);
        added[filters.length] = this;
        setFilters(added);
    }

    public String getInputRegex() {
        return mPattern == null ? null : mPattern.pattern();
    }

    public boolean hasInputRegex() {
        return mPattern != null;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (mPattern == null) {
            return null;
        }
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || mPattern.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
