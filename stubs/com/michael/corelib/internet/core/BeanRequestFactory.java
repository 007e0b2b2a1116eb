// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core;

import android.content.Context;
import android.net.Uri;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.michael.corelib.extend.defaultNetworkImpl.MultipartHttpEntity;
import com.michael.corelib.internet.NetworkLog;
import com.michael.corelib.internet.core.annotations.ConnectTimeOut;
import com.michael.corelib.internet.core.annotations.HttpHeaderRequiredParam;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.ReadTimeOut;
import com.michael.corelib.internet.core.annotations.RestMethodUrl;
import com.michael.corelib.internet.core.annotations.URLRequireParam;
import com.michael.corelib.internet.core.annotations.WriteTimeOut;
import com.michael.corelib.internet.core.json.SerializedName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Turns a RequestBase into an HTTP call: the URL from its @RestMethodUrl template, the method,
 * headers, query or body and timeouts from its annotations; sends it through HttpClientFactory's
 * client and maps the JSON reply onto the request's response type.
 */
public class BeanRequestFactory {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");

    private static BeanRequestFactory instance;

    private final Context context;

    // Honours this library's json.SerializedName as well as Gson's own.
    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            SerializedName name = f.getAnnotation(SerializedName.class);
            return name != null ? name.value() : f.getName();
        }
    }).create();

    private BeanRequestFactory(Context context) {
        this.context = context;
    }

    public static synchronized BeanRequestFactory getInstance(Context context) {
        if (instance == null) {
            instance = new BeanRequestFactory(context);
        }
        return instance;
    }

    /**
     * Sends the request on the calling thread and returns the typed reply.
     */
    public <T> T request(RequestBase<T> request) throws NetWorkException {
        Class<?> cls = request.getClass();
        String url = buildUrl(request);
        HttpMethod httpMethod = findClassAnnotation(cls, HttpMethod.class);
        // A request class without @HttpMethod is sent as GET.
        String method = httpMethod != null ? httpMethod.value().toUpperCase() : "GET";
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> header : fieldValues(request, HttpHeaderRequiredParam.class).entrySet()) {
            if (header.getValue() != null) {
                headers.add(new BasicNameValuePair(header.getKey(), String.valueOf(header.getValue())));
            }
        }
        ReadTimeOut read = findFieldAnnotation(cls, ReadTimeOut.class);
        ConnectTimeOut connect = findFieldAnnotation(cls, ConnectTimeOut.class);
        WriteTimeOut write = findFieldAnnotation(cls, WriteTimeOut.class);
        boolean timeouts = read != null || connect != null || write != null;
        int readTimeout = read != null ? read.value() : 0;
        int connectTimeout = connect != null ? connect.value() : 0;
        int writeTimeout = write != null ? write.value() : 0;

        HttpClientInterface client = HttpClientFactory.getClient(context);
        String body;
        if ("POST".equals(method)) {
            RequestEntity requestEntity = request.getRequestEntity();
            String contentType = requestEntity != null ? requestEntity.getContentType() : null;
            // An upload sends its RequestEntity as multipart; any other POST sends getHttpEntity().
            HttpEntity entity = contentType != null && contentType.startsWith("multipart/")
                    ? new MultipartHttpEntity(requestEntity) : request.getHttpEntity();
            if (entity == null) {
                throw new NetWorkException("no body for " + cls.getName());
            }
            log(method + " " + url + " headers=" + headers);
            body = timeouts
                    ? client.postResource(String.class, url, method, entity, headers, readTimeout, connectTimeout, writeTimeout)
                    : client.postResource(String.class, url, method, entity, headers);
        } else {
            url = appendQuery(url, request.requiredParams());
            log(method + " " + url + " headers=" + headers);
            body = timeouts
                    ? client.getResource(String.class, url, method, null, headers, readTimeout, connectTimeout, writeTimeout)
                    : client.getResource(String.class, url, method, null, headers);
        }
        log("reply of " + url + ": " + body);
        if (body == null) {
            throw new NetWorkException("no reply from " + url);
        }
        T result;
        try {
            result = gson.fromJson(body, responseType(cls));
        } catch (JsonParseException e) {
            throw new NetWorkException("cannot read the reply from " + url, e);
        }
        if (result == null) {
            throw new NetWorkException("empty reply from " + url);
        }
        return result;
    }

    /**
     * Fills each ${name} of the @RestMethodUrl template with the value of the field marked
     * with URLRequireParam("name"), as it is (the requests encode their own values); null gives "".
     */
    private String buildUrl(RequestBase<?> request) throws NetWorkException {
        RestMethodUrl restUrl = findClassAnnotation(request.getClass(), RestMethodUrl.class);
        if (restUrl == null) {
            throw new NetWorkException("no @RestMethodUrl on " + request.getClass().getName());
        }
        Map<String, Object> values = fieldValues(request, URLRequireParam.class);
        Matcher matcher = PLACEHOLDER.matcher(restUrl.value());
        StringBuffer url = new StringBuffer();
        while (matcher.find()) {
            Object value = values.get(matcher.group(1));
            matcher.appendReplacement(url, Matcher.quoteReplacement(value != null ? String.valueOf(value) : ""));
        }
        matcher.appendTail(url);
        return serverUrl(url.toString());
    }

    /**
     * The setting "app.server" (a system property, e.g. http://127.0.0.1:8080) sends the app's
     * https hosts to that server instead, each host kept as the first path segment.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("app.server");
        if (server != null && url.startsWith("https://")) {
            return server + "/" + url.substring("https://".length());
        }
        return url;
    }

    private static String appendQuery(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.append(builder.indexOf("?") < 0 ? '?' : '&');
            builder.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(String.valueOf(param.getValue())));
        }
        return builder.toString();
    }

    /**
     * T of RequestBase<T>, followed through the request's superclasses; Object if left open.
     */
    private static Type responseType(Class<?> cls) {
        Map<TypeVariable<?>, Type> resolved = new HashMap<TypeVariable<?>, Type>();
        for (Class<?> c = cls; c != null && c != RequestBase.class; ) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    if (argument instanceof TypeVariable && resolved.containsKey(argument)) {
                        argument = resolved.get(argument);
                    }
                    resolved.put(variables[i], argument);
                }
                c = raw;
            } else {
                c = (Class<?>) superType;
            }
        }
        Type type = resolved.get(RequestBase.class.getTypeParameters()[0]);
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }

    private static <A extends Annotation> A findClassAnnotation(Class<?> cls, Class<A> annotation) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            A found = c.getAnnotation(annotation);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <A extends Annotation> A findFieldAnnotation(Class<?> cls, Class<A> annotation) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                A found = field.getAnnotation(annotation);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The values of the fields carrying the annotation, by its value(); a subclass field wins.
     */
    private static Map<String, Object> fieldValues(Object target, Class<? extends Annotation> annotation) throws NetWorkException {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Annotation found = field.getAnnotation(annotation);
                if (found == null) {
                    continue;
                }
                String name = found instanceof URLRequireParam ? ((URLRequireParam) found).value()
                        : ((HttpHeaderRequiredParam) found).value();
                if (!values.containsKey(name)) {
                    values.put(name, fieldValue(target, field));
                }
            }
        }
        return values;
    }

    static Object fieldValue(Object target, Field field) throws NetWorkException {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            throw new NetWorkException("cannot read " + field, e);
        }
    }

    private static void log(String text) {
        if (NetworkLog.debugEnabled) {
            NetworkLog.log(text);
        }
    }
}
