package com.melmerio.jackery.other;

import android.text.InputFilter;

/** Caps an input at a number of characters. */
public final class InputLengthFilter extends InputFilter.LengthFilter {

    public InputLengthFilter(int max) {
        super(max);
    }
}
