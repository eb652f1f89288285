/*
 * Both methods are callbacks of the HTTP library's IRequestHandler. requestSucceed reads the body,
 * parses it into HttpData with the shared Gson and turns every code other than success into an
 * exception. requestFail maps any exception to an HttpException with a message for the user.
 * UserSession and the LogoutEvent post are touched only for token outcomes: a success that carries
 * a token header, or a refused token.
 */
package com.melmerio.jackery.http.model;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.TokenException;
import com.hjq.http.request.BaseRequest;
import com.melmerio.dx2.R;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import app.data.UserSession;
import event.DeviceEvent;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the server's answers into {@link HttpData}: a success is handed on (and a session token
 * the answer carries in its "token" header is saved), a refused token ends the session (and posts
 * LogoutEvent, as every other end of the session does), any other code fails with the server's
 * message.
 */
public class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(BaseRequest<?> request, Response response, Type type) throws Exception {
        // A non-2xx HTTP status fails before the body is read; a 500, for example, gives the
        // server-error text followed by " (500)".
        if (!response.isSuccessful()) {
            throw new HttpException(mApplication.getString(R.string.http_server_error) + " (" + response.code() + ")");
        }
        ResponseBody body = response.body();
        // A missing body becomes an empty string, which Gson parses to null, so the null check
        // below reports it as a data error.
        String text = body == null ? "" : body.string();
        // The caller's full type is kept only when it is HttpData<...>, so that data is parsed
        // into the right class; any other requested type is parsed as raw HttpData.
        Type dataType = type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == HttpData.class ? type : HttpData.class;
        HttpData<?> result;
        try {
            result = GsonFactory.getSingletonGson().fromJson(text, TypeToken.get(dataType).getType());
        } catch (JsonParseException e) {
            throw new HttpException(mApplication.getString(R.string.http_data_error), e);
        }
        if (result == null) {
            throw new HttpException(mApplication.getString(R.string.http_data_error));
        }
        if (result.isRequestSucceed()) {
            // The token header is read only on a success, so a token sent along with an error code
            // is not saved.
            String token = response.header("token");
            if (!TextUtils.isEmpty(token)) {
                UserSession.saveToken(token);
            }
            return result;
        }
        if (result.isTokenFailure()) {
            // The session is cleared before LogoutEvent is posted, so subscribers already see the
            // logged-out state.
            UserSession.clearSession();
            EventBus.getDefault().post(DeviceEvent.LogoutEvent);
            throw new TokenException(result.getMessage());
        }
        throw new ResultException(result.getMessage());
    }

    @Override
    public Exception requestFail(BaseRequest<?> request, Exception e) {
        // HttpException instances, including those thrown by requestSucceed above, pass through
        // unchanged.
        if (e instanceof HttpException) {
            return e;
        }
        // This is checked before IOException because SocketTimeoutException is an IOException;
        // timeouts therefore get their own message.
        if (e instanceof SocketTimeoutException) {
            return new HttpException(mApplication.getString(R.string.http_timeout), e);
        }
        if (e instanceof IOException) {
            return new HttpException(mApplication.getString(R.string.http_network_error), e);
        }
        // Any other exception keeps its own message, which may be null.
        return new HttpException(e.getMessage(), e);
    }
}
