/*
 * Parameterless request for the question list; each Bean entry holds a faqId and a name.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public final class HelpQuestionApi implements b_2 {

    @Override
    public String d() {
        return "api/faqList";
    }

    public final static class Bean {
        public String faqId;
        public String name;
    }
}
