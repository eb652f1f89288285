/*
 * Answers false from a for every m_2 value, null included.
 */
package com.melmerio.jackery.other;

import ih.m_2;
import jh.b_2;

public final class ItemAcceptFilter implements b_2 {

    @Override
    public boolean a(m_2 data) {
        return false;
    }
}
