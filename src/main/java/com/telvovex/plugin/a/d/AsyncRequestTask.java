package com.telvovex.plugin.a.d;

import com.telvovex.plugin.c.c;
import com.telvovex.plugin.entity.KSBaseEntity;
import com.telvovex.plugin.entity.KSBodyEntity;
import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.plugin.entity.KSResponseResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base for requests whose reply entity type V must be the last type argument of a direct concrete
 * subclass; parseResponse reads it by reflection and fails on anonymous or generic-less
 * subclasses.
 */
public abstract class AsyncRequestTask<T extends KSBaseEntity, V extends KSBaseEntity> extends b {
    /**
     * One shared cached pool for all tasks; it grows a thread per concurrent request and is never
     * shut down here.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private com.telvovex.plugin.a.a.a_2<V> listener;
    private com.telvovex.plugin.a.b.a_2 config;

    public AsyncRequestTask(com.telvovex.plugin.a.b.a_2 configuration, String urlString) {
        this(configuration, urlString, false);
    }

    private AsyncRequestTask(com.telvovex.plugin.a.b.a_2 configuration, String urlString, boolean isPost) {
        super(configuration.e(), urlString, false);
        this.config = configuration;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    protected com.telvovex.plugin.a.a_2<V> parseResponse(com.telvovex.plugin.a.d.a.a_2 response) {
        com.telvovex.plugin.a.a_2<V> result = new com.telvovex.plugin.a.a_2<V>();
        // A nonzero transport code is passed through and the body is not parsed.
        if (response.a() != 0) {
            result.a(response.a());
        } else {
            KSResponseResult respBaseEntity = response.a(KSResponseResult.class);
            if (respBaseEntity == null) {
                // Code 4 marks a reply that did not yield a KSResponseResult.
                result.a(4);
            } else {
                String body = respBaseEntity.getContentBody();
                // The response entity class is the last type argument of the concrete subclass
                Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
                Type type = types[types.length - 1];
                result.a(body, (Class<V>) type);
                // The error number from the reply overrides the result code, so a parsed body can
                // still end as a failure.
                result.a(respBaseEntity.getErrNum());
                String message = respBaseEntity.getMessage();
            }
        }
        return result;
    }

    protected com.telvovex.plugin.a.d.a.a_2 a(int errorCode, String errorMessage) {
        return new com.telvovex.plugin.a.d.a.a_2(errorCode, errorMessage);
    }

    protected String a(com.telvovex.plugin.core.b config) {
        KSDeviceEntity entity = this.config.h();
        KSBodyEntity bodyEntity = new KSBodyEntity();
        bodyEntity.setSignMethod(1);
        bodyEntity.setApp(this.config.g());
        bodyEntity.setDevice(entity);
        bodyEntity.setVersion("2.1");
        if (config != null && config.a() != null) {
            KSBaseEntity baseEntity = config.a();
            String reqParam = baseEntity.toString();
            String sign = c.a(reqParam);
            // Only characters 8 to 23 of the digest are kept, so the sign is always 16 characters
            // and the digest must be at least 24 long.
            baseEntity.setSign(sign.substring(8, 24));
            // The sign is set before serialising, so it is part of the JSON body sent.
            String bodyJsonString = com.telvovex.plugin.a.a_2.a(baseEntity);
            Object[] toks = {"bodyJson", bodyJsonString};
            bodyEntity.setContentBody(bodyJsonString);
        }
        String bodyJson = com.telvovex.plugin.a.a_2.a(bodyEntity);
        return bodyJson;
    }

    public final void setListener(com.telvovex.plugin.a.a.a_2<V> listener) {
        this.listener = listener;
    }

    protected void onPostExecute(Object result) {
        // Only a zero code reaches the listener; failures are dropped, and a listener left unset
        // throws here.
        boolean ret = parseResponse((com.telvovex.plugin.a.d.a.a_2) result).a() == 0;
        if (ret) {
            listener.a();
        }
    }
}
