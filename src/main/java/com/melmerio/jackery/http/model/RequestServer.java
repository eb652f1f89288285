package com.melmerio.jackery.http.model;

import com.hjq.http.config.IRequestServer;

import app.data.AppConstants;

/**
 * The API server: every api path is appended to the base URL, read on each call from the system
 * property {@link AppConstants#PROPERTY_API_BASE_URL} when it is set, else
 * {@link AppConstants#API_BASE_URL}; bodies are sent as forms unless an api asks for JSON.
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return System.getProperty(AppConstants.PROPERTY_API_BASE_URL, AppConstants.API_BASE_URL);
    }
}
