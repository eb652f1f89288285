/*
 * Parameterless request for the question list; each Bean entry holds a faqId and a name.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class HelpQuestionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/faqList";
    }

    public final static class Bean {
        public String faqId;
        public String name;
    }
}
