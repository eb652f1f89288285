/*
 * Parameterless request whose getApi() returns the answer path; Bean holds only a title.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class HelpQuestionAnswerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/faq/answer";
    }

    public final static class Bean {
        public String title;
    }
}
