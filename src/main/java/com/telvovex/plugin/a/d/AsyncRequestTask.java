/*
 * Runs a typed request against the plugin server and turns the reply into a RequestResult.
 * buildBody wraps the app and device data from the Configuration, plus an optional signed request
 * entity, in a JSON envelope. parseResponse reads the envelope that comes back and decodes its
 * content body into the entity type V named by the concrete subclass. onPostExecute joins the two
 * halves by parsing the finished Response and telling the listener on success. All instances share
 * one static cached thread pool.
 */
package com.telvovex.plugin.a.d;

import com.telvovex.plugin.a.RequestResult;
import com.telvovex.plugin.a.a.RequestListener;
import com.telvovex.plugin.a.b.Configuration;
import com.telvovex.plugin.a.d.a.Response;
import com.telvovex.plugin.c.Digest;
import com.telvovex.plugin.core.Request;
import com.telvovex.plugin.entity.KSBaseEntity;
import com.telvovex.plugin.entity.KSBodyEntity;
import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.plugin.entity.KSResponseResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncRequestTask<T extends KSBaseEntity, V extends KSBaseEntity> extends HttpRequestTask {
    /**
     * Shared by every instance and handed out by getExecutor; a cached pool creates threads on
     * demand and reuses idle ones.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private RequestListener<V> listener;
    private Configuration config;

    public AsyncRequestTask(Configuration configuration, String urlString) {
        this(configuration, urlString, false);
    }

    private AsyncRequestTask(Configuration configuration, String urlString, boolean isPost) {
        super(configuration.getContext(), urlString, false);
        this.config = configuration;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Code 0 from the transport means a body arrived; any other code is copied into the result
     * without parsing. A body that does not parse as KSResponseResult gives code 4.
     */
    protected RequestResult<V> parseResponse(Response response) {
        RequestResult<V> result = new RequestResult<V>();
        if (response.getCode() != 0) {
            result.setCode(response.getCode());
        } else {
            KSResponseResult respBaseEntity = response.parse(KSResponseResult.class);
            if (respBaseEntity == null) {
                result.setCode(4);
            } else {
                String body = respBaseEntity.getContentBody();
                // The response entity class is the last type argument of the concrete subclass
                Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
                // This only works when the subclass names its type arguments directly, e.g. class
                // X extends AsyncRequestTask<A, B>; otherwise the cast of getGenericSuperclass
                // fails with a ClassCastException.
                Type type = types[types.length - 1];
                result.setEntity(body, (Class<V>) type);
                // The server's error number becomes the result code, so an entity can be set while
                // the code is still nonzero.
                result.setCode(respBaseEntity.getErrNum());
            }
        }
        return result;
    }

    protected Response errorResponse(int errorCode, String errorMessage) {
        return new Response(errorCode, errorMessage);
    }

    protected String buildBody(Request config) {
        KSDeviceEntity entity = this.config.getDeviceEntity();
        KSBodyEntity bodyEntity = new KSBodyEntity();
        bodyEntity.setSignMethod(1);
        bodyEntity.setApp(this.config.getApp());
        bodyEntity.setDevice(entity);
        bodyEntity.setVersion("2.1");
        if (config != null && config.getEntity() != null) {
            KSBaseEntity baseEntity = config.getEntity();
            String reqParam = baseEntity.toString();
            String sign = Digest.md5(reqParam);
            // The digest is taken over toString before the sign is set. Characters 8 to 23,
            // sixteen in all, are kept and stored in the entity, so the sign is part of the JSON
            // made next.
            baseEntity.setSign(sign.substring(8, 24));
            String bodyJsonString = RequestResult.toJson(baseEntity);
            // The entity JSON is stored as a string field, so it ends up as nested JSON inside the
            // outer envelope.
            bodyEntity.setContentBody(bodyJsonString);
        }
        return RequestResult.toJson(bodyEntity);
    }

    public final void setListener(RequestListener<V> listener) {
        this.listener = listener;
    }

    /**
     * The listener is called only when the parsed code is 0, so setListener must have run before a
     * successful reply arrives.
     */
    protected void onPostExecute(Object result) {
        if (parseResponse((Response) result).getCode() == 0) {
            listener.onSuccess();
        }
    }
}
