/*
 * Turns the config API's operations into OkHttp calls and their JSON answers into model objects
 * through Gson. buildCall hands the path, parameters, headers and body to buildRequest, which
 * assembles the URL with buildUrl, merges headers in processHeaderParams and encodes the body with
 * serialize. execute or executeAsync then run the call and pass the response to handleResponse,
 * which closes, deserializes or raises an ApiException. The base path and default headers are read
 * by every request built afterwards, so they must be set before calls are built.
 */
package com.zenvitec.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.http.HttpMethod;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP runtime of the generated config API (OkHttp 2 and Gson): builds the requests from the base path,
 * the default headers and the call's parameters, runs them and turns the JSON answers into models.
 */
public class ApiClient {

    private String basePath = "http://localhost";
    /**
     * Insertion-ordered; putting a name again replaces its value.
     */
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<String, String>();
    private final OkHttpClient httpClient;
    private final Gson gson;

    public ApiClient() {
        httpClient = new OkHttpClient();
        gson = new Gson();
        // Every client starts with this User-Agent; a later setUserAgent replaces it because the
        // map is keyed by header name.
        setUserAgent("Swagger-Codegen/1.0.0/java");
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * @param basePath the server address every path is appended to, e.g. {@code https://config.example}
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public Gson getGson() {
        return gson;
    }

    public ApiClient setUserAgent(String userAgent) {
        addDefaultHeader("User-Agent", userAgent);
        return this;
    }

    /**
     * Adds a header sent with every call (a header of the call itself of the same name wins).
     */
    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    /**
     * Null becomes an empty string, a collection its elements joined by commas without spaces,
     * e.g. [1, 2] gives "1,2", and anything else String.valueOf.
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(String.valueOf(o));
            }
            return b.toString();
        } else {
            return String.valueOf(param);
        }
    }

    /**
     * The query pairs of one parameter: none for a null or empty value, one per element for a collection.
     */
    public List<Pair> parameterToPair(String name, Object value) {
        // A null or empty name or a null value yields an empty list, never null; e.g. name ids
        // with [1, 2] gives ids=1 and ids=2.
        List<Pair> params = new ArrayList<Pair>();
        if (name == null || name.isEmpty() || value == null) return params;
        if (value instanceof Collection) {
            for (Object item : (Collection) value) {
                params.add(new Pair(name, parameterToString(item)));
            }
        } else {
            params.add(new Pair(name, parameterToString(value)));
        }
        return params;
    }

    public boolean isJsonMime(String mime) {
        // Case-insensitive: matches application/json and any type/subtype ending in +json,
        // optionally followed by parameters after a semicolon, e.g. application/vnd.api+json;
        // charset=utf-8.
        String jsonMime = "(?i)^(application/json|[^;/ \t]+/[^;/ \t]+[+]json)[ \t]*(;.*)?$";
        return mime != null && (mime.matches(jsonMime) || mime.equals("*/*"));
    }

    /**
     * The JSON type among the accepted ones, else all of them joined; null when none is given.
     */
    public String selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            if (isJsonMime(accept)) {
                return accept;
            }
        }
        // e.g. {text/plain, text/html} holds no JSON type and gives "text/plain,text/html".
        StringBuilder b = new StringBuilder();
        for (String accept : accepts) {
            if (b.length() > 0) b.append(",");
            b.append(accept);
        }
        return b.toString();
    }

    /**
     * The JSON type among the given ones (JSON also when none is given), else the first.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        // Only the first entry is tested for the wildcard: {text/plain, application/json} gives
        // application/json from the loop, {text/plain} gives text/plain.
        if (contentTypes.length == 0 || contentTypes[0].equals("*/*")) {
            return "application/json";
        }
        for (String contentType : contentTypes) {
            if (isJsonMime(contentType)) {
                return contentType;
            }
        }
        return contentTypes[0];
    }

    /**
     * Escapes a path segment (spaces as %20).
     */
    public String escapeString(String str) {
        try {
            // URLEncoder writes spaces as +, so replacing them gives %20, e.g. "a b" becomes
            // "a%20b"; if the charset were unknown the string would be returned unescaped.
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T deserialize(Response response, Type returnType) throws ApiException {
        if (response == null || returnType == null) {
            return null;
        }
        String respBody;
        try {
            // string() reads the whole body into memory; an IO failure here becomes an
            // ApiException with no status code.
            respBody = response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            throw new ApiException(e);
        }
        // An empty or missing body yields null for any return type, String included.
        if (respBody == null || "".equals(respBody)) {
            return null;
        }
        // A response without Content-Type is parsed as JSON.
        String contentType = response.headers().get("Content-Type");
        if (contentType == null) {
            contentType = "application/json";
        }
        if (isJsonMime(contentType)) {
            try {
                return gson.fromJson(respBody, returnType);
            } catch (JsonParseException e) {
                throw new ApiException(e.getMessage(), e, response.code(), response.headers().toMultimap(), respBody);
            }
        } else if (returnType.equals(String.class)) {
            return (T) respBody;
        } else {
            throw new ApiException("Content type \"" + contentType + "\" is not supported for type: " + returnType,
                    response.code(), response.headers().toMultimap(), respBody);
        }
    }

    public RequestBody serialize(Object obj, String contentType) throws ApiException {
        // Byte arrays are sent unchanged under any content type; otherwise JSON types get Gson's
        // output and other types accept only a String.
        if (obj instanceof byte[]) {
            return RequestBody.create(MediaType.parse(contentType), (byte[]) obj);
        } else if (isJsonMime(contentType)) {
            String content = obj != null ? gson.toJson(obj) : null;
            return RequestBody.create(MediaType.parse(contentType), content);
        } else if (obj instanceof String) {
            return RequestBody.create(MediaType.parse(contentType), (String) obj);
        } else {
            throw new ApiException("Content type \"" + contentType + "\" is not supported");
        }
    }

    /**
     * Runs the call and deserializes the answer to {@code returnType}.
     */
    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        try {
            // Blocks the calling thread until the response arrives; HTTP error statuses are raised
            // by handleResponse, network failures below.
            Response response = call.execute();
            T data = handleResponse(response, returnType);
            return new ApiResponse<T>(response.code(), response.headers().toMultimap(), data);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Runs the call on OkHttp's dispatcher and hands the result or the failure to the callback.
     */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure has no HTTP answer, so the callback gets status 0 and null
                // headers.
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                T result;
                try {
                    // A non-2xx status or an unparsable body goes to onFailure with the real
                    // status and headers, and the return keeps onSuccess from running too.
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    public <T> T handleResponse(Response response, Type returnType) throws ApiException {
        if (response.isSuccessful()) {
            // A 204 or a call without a return type has no result, so the body is closed to
            // release it and null is returned.
            if (returnType == null || response.code() == 204) {
                try {
                    if (response.body() != null) response.body().close();
                } catch (IOException e) {
                    throw new ApiException(response.message(), e, response.code(), response.headers().toMultimap(), null);
                }
                return null;
            }
            return deserialize(response, returnType);
        } else {
            // For a non-2xx status the body text is kept in the exception, e.g. a 404 yields an
            // ApiException with code 404, the status message and that body.
            String respBody = null;
            if (response.body() != null) {
                try {
                    respBody = response.body().string();
                } catch (IOException e) {
                    throw new ApiException(response.message(), e, response.code(), response.headers().toMultimap(), null);
                }
            }
            throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), respBody);
        }
    }

    /**
     * Builds the HTTP call of an operation (the auth names are kept for the generated signature; the
     * config API uses none).
     */
    public Call buildCall(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body,
                          Map<String, String> headerParams, Map<String, Object> formParams, String[] authNames,
                          ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        Request request = buildRequest(path, method, queryParams, collectionQueryParams, body, headerParams, formParams, progressRequestListener);
        return httpClient.newCall(request);
    }

    public Request buildRequest(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body,
                                Map<String, String> headerParams, Map<String, Object> formParams,
                                ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        final String url = buildUrl(path, queryParams, collectionQueryParams);
        final Request.Builder reqBuilder = new Request.Builder().url(url);
        // headerParams must not be null: it is iterated here and then read for Content-Type, which
        // picks the body encoding and falls back to JSON.
        processHeaderParams(headerParams, reqBuilder);

        String contentType = headerParams.get("Content-Type");
        if (contentType == null) {
            contentType = "application/json";
        }

        RequestBody reqBody;
        // Methods OkHttp's HttpMethod marks as bodiless, such as GET, send no body whatever was
        // passed; a form type encodes formParams, a null body becomes an empty body of the content
        // type except for DELETE, and anything else goes through serialize.
        if (!HttpMethod.permitsRequestBody(method)) {
            reqBody = null;
        } else if ("application/x-www-form-urlencoded".equals(contentType)) {
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            for (Map.Entry<String, Object> param : formParams.entrySet()) {
                formBuilder.add(param.getKey(), parameterToString(param.getValue()));
            }
            reqBody = formBuilder.build();
        } else if (body == null) {
            if ("DELETE".equals(method)) {
                reqBody = null;
            } else {
                reqBody = RequestBody.create(MediaType.parse(contentType), "");
            }
        } else {
            reqBody = serialize(body, contentType);
        }

        Request request;
        // The progress wrapper is used only when there is a body to measure; otherwise the
        // listener is never called.
        if (progressRequestListener != null && reqBody != null) {
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(reqBody, progressRequestListener);
            request = reqBuilder.method(method, progressRequestBody).build();
        } else {
            request = reqBuilder.method(method, reqBody).build();
        }
        return request;
    }

    public String buildUrl(String path, List<Pair> queryParams, List<Pair> collectionQueryParams) {
        final StringBuilder url = new StringBuilder();
        url.append(basePath).append(path);

        List<Pair> all = new ArrayList<Pair>();
        if (queryParams != null) all.addAll(queryParams);
        if (collectionQueryParams != null) all.addAll(collectionQueryParams);
        // A path that already holds a query string gets parameters appended with &, e.g.
        // /v1/configs with app_id=a and unit=b gives /v1/configs?app_id=a&unit=b.
        String prefix = path.contains("?") ? "&" : "?";
        for (Pair param : all) {
            if (param.getValue() != null) {
                url.append(prefix);
                prefix = "&";
                // Name and value both pass through escapeString, so reserved characters such as &
                // or = cannot split a parameter.
                url.append(escapeString(param.getName())).append("=").append(escapeString(param.getValue()));
            }
        }
        return url.toString();
    }

    public void processHeaderParams(Map<String, String> headerParams, Request.Builder reqBuilder) {
        // Call headers are written first; header() replaces rather than appends, so each name
        // carries a single value.
        for (Map.Entry<String, String> param : headerParams.entrySet()) {
            reqBuilder.header(param.getKey(), parameterToString(param.getValue()));
        }
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            if (!headerParams.containsKey(header.getKey())) {
                reqBuilder.header(header.getKey(), parameterToString(header.getValue()));
            }
        }
    }
}
