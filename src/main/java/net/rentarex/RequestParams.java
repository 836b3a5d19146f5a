/*
 * Collects request parameters in two insertion-ordered maps, one for the URL query and one for
 * form fields, along with shared media type constants for request bodies. putAll merges another
 * instance in, and its entries overwrite equal keys. toString renders both maps as one key=value
 * string joined by ampersands.
 */
package net.rentarex;

import okhttp3.MediaType;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/*
* 请求参数类
* */
public class RequestParams implements Serializable {
    public static final MediaType MEDIA_TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_OCTET_STREAM = MediaType.parse("application/octet-stream");

    public LinkedHashMap urlParams;
    public LinkedHashMap formParams;

    public RequestParams() {
        initMaps();
    }

    private void initMaps() {
        urlParams = new LinkedHashMap();
        formParams = new LinkedHashMap();
    }

    public void putAll(RequestParams params) {
        if (params != null) {
            // A null argument does nothing, and null or empty maps on the source are skipped.
            if (params.urlParams != null && !params.urlParams.isEmpty()) {
                urlParams.putAll(params.urlParams);
            }
            if (params.formParams != null && !params.formParams.isEmpty()) {
                formParams.putAll(params.formParams);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder param = new StringBuilder();
        // URL parameters come first, then form parameters: url {a=1} and form {b=2} give a=1&b=2.
        // Keys are cast to String, so a non-String key throws ClassCastException, and values are
        // appended as-is.
        for (Map.Entry entry : (Set<Map.Entry>) urlParams.entrySet()) {
            if (param.length() > 0) {
                param.append("&");
            }
            param.append((String) entry.getKey()).append("=").append(entry.getValue());
        }
        for (Map.Entry entry : (Set<Map.Entry>) formParams.entrySet()) {
            if (param.length() > 0) {
                param.append("&");
            }
            param.append((String) entry.getKey()).append("=").append(entry.getValue());
        }
        return param.toString();
    }

}
