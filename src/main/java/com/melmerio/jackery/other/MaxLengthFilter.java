/* Caps an input at a number of characters. */
package com.melmerio.jackery.other;

import android.text.InputFilter;

public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
