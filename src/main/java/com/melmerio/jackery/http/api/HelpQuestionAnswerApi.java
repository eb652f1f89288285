/*
 * Parameterless request whose d() returns the answer path; Bean holds only a title.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public final class HelpQuestionAnswerApi implements b_2 {

    @Override
    public String d() {
        return "api/faq/answer";
    }

    public final static class Bean {
        public String title;
    }
}
