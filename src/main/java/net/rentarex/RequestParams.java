package net.rentarex;

import j9.u_2;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/*
* 请求参数类
* */
public class RequestParams implements Serializable {
    public static final u_2 MEDIA_TEXT_PLAIN = u_2.c("text/plain;charset=utf-8");
    public static final u_2 MEDIA_JSON = u_2.c("application/json;charset=utf-8");
    public static final u_2 MEDIA_OCTET_STREAM = u_2.c("application/octet-stream");

    public LinkedHashMap urlParams;
    public LinkedHashMap formParams;

    public RequestParams() {
        initMaps();
    }

    private void initMaps() {
        urlParams = new LinkedHashMap();
        formParams = new LinkedHashMap();
    }

    /**
     * Merges another instance's maps. Null or empty maps are skipped. A key already present takes
     * the incoming value but keeps its original position.
     */
    public void putAll(RequestParams params) {
        if (params != null) {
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
