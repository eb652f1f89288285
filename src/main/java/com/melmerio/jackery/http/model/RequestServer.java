package com.melmerio.jackery.http.model;

import com.hjq.http.config.IRequestServer;

import app.data.AppConstants;

/**
 * The API server: every api path is appended to {@link AppConstants#API_BASE_URL}; bodies are
 * sent as forms unless an api asks for JSON.
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return AppConstants.API_BASE_URL;
    }
}
