/*
 * Stands for EasyHttp's request base class (com.hjq.http, not served on Maven Central).
 * request(listener) turns every non-null field of the api object into a parameter named like the
 * field, lets the configured interceptor add headers, sends the call through OkHttp (GET: query
 * string; POST: form, multipart when a parameter is a file or a list of files, or JSON when the
 * api says so), has the configured IRequestHandler turn the response into the listener's type,
 * and reports onStart / onSucceed or onFail / onEnd on the main thread, unless the lifecycle
 * owner has been destroyed meanwhile. delay(ms) holds the call back that long.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<T extends BaseRequest<?>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;
    private long mDelayMillis;

    protected BaseRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    /** Sends the call this long after request(). */
    @SuppressWarnings("unchecked")
    public T delay(long delayMillis) {
        mDelayMillis = delayMillis;
        return (T) this;
    }

    protected abstract String getRequestMethod();

    /** Sends the call asynchronously; the listener hears of it on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // Every instance field of the api class and its superclasses becomes a parameter under its
        // own field name, with no regard to annotations; EasyHttp instead honours @HttpIgnore to
        // leave a field out, @HttpRename to send it under another name and @HttpHeader to send it
        // as a header.
        for (Class<?> c = mRequestApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    params.put(field.getName(), field.get(mRequestApi));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(this, params, headers);
        }
        Request request = createRequest(config.getServer().getHost() + mRequestApi.getApi(), params, headers,
                mRequestApi instanceof IRequestType ? ((IRequestType) mRequestApi).getBodyType()
                        : config.getServer().getBodyType());
        config.log(request.method() + " " + request.url());

        OnHttpListener callback = listener;
        Type type = responseType(listener.getClass());
        Call call = config.getClient().newCall(request);
        Callback answer = new Callback() {
            private int mRetries = config.getRetryCount();

            @Override
            public void onFailure(Call failed, IOException e) {
                if (mRetries-- > 0 && !failed.isCanceled()) {
                    failed.clone().enqueue(this);
                    return;
                }
                fail(e);
            }

            @Override
            public void onResponse(Call done, Response response) {
                Object result;
                try (Response r = response) {
                    result = config.getHandler().requestSucceed(BaseRequest.this, r, type);
                } catch (Exception e) {
                    fail(e);
                    return;
                }
                post(() -> {
                    callback.onSucceed(result);
                    callback.onEnd(call);
                });
            }

            private void fail(Exception e) {
                Exception error = config.getHandler().requestFail(BaseRequest.this, e);
                post(() -> {
                    callback.onFail(error);
                    callback.onEnd(call);
                });
            }
        };
        // A destroyed lifecycle owner only stops onStart and the later listener callbacks here
        // (see alive()); once enqueued, the OkHttp call still runs to its end, whereas EasyHttp
        // cancels the calls bound to an owner when that owner is destroyed.
        MAIN.postDelayed(() -> {
            if (!alive()) {
                return;
            }
            callback.onStart(call);
            call.enqueue(answer);
        }, mDelayMillis);
    }

    private Request createRequest(String url, HttpParams params, HttpHeaders headers, BodyType bodyType) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        Map<String, Object> values = params.getParams();
        if ("GET".equals(getRequestMethod())) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                for (Object value : items(entry.getValue())) {
                    query.addQueryParameter(entry.getKey(), String.valueOf(value));
                }
            }
            return builder.url(query.build()).get().build();
        }
        RequestBody body;
        if (params.isMultipart()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                for (Object value : items(entry.getValue())) {
                    addPart(multipart, entry.getKey(), value);
                }
            }
            body = multipart.build();
        } else if (bodyType == BodyType.JSON) {
            body = RequestBody.create(new Gson().toJson(values), MediaType.get("application/json; charset=utf-8"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                for (Object value : items(entry.getValue())) {
                    form.add(entry.getKey(), String.valueOf(value));
                }
            }
            body = form.build();
        }
        return builder.url(url).method(getRequestMethod(), body).build();
    }

    /** A list is sent as one parameter per item. */
    private static List<?> items(Object value) {
        return value instanceof List ? (List<?>) value : java.util.Collections.singletonList(value);
    }

    private static void addPart(MultipartBody.Builder multipart, String name, Object value) {
        if (value instanceof File) {
            File file = (File) value;
            multipart.addFormDataPart(name, file.getName(),
                    RequestBody.create(file, MediaType.get("application/octet-stream")));
        } else if (value != null) {
            multipart.addFormDataPart(name, String.valueOf(value));
        }
    }

    /** The T of the listener's OnHttpListener<T> / HttpCallback<T>, or Object when it is not written down. */
    private static Type responseType(Class<?> listenerClass) {
        for (Class<?> c = listenerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                return concrete(((ParameterizedType) superType).getActualTypeArguments()[0]);
            }
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType
                        && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    return concrete(((ParameterizedType) face).getActualTypeArguments()[0]);
                }
            }
        }
        return Object.class;
    }

    private static Type concrete(Type type) {
        return type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
    }

    private void post(Runnable runnable) {
        MAIN.post(() -> {
            if (alive()) {
                runnable.run();
            }
        });
    }

    private boolean alive() {
        return mLifecycleOwner == null
                || mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
