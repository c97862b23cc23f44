/*
 * Builds OkHttp requests from collected parameters. The static Builder records a URL, a method, an
 * ordered parameter list and a JSON flag, and build() wraps that Builder. buildRequest() turns the
 * Builder into either a GET with a query string or a POST with a JSON or multipart body. enqueue
 * hands this object and a callback to the OkHttpManager singleton, which calls buildRequest() when
 * it sends. The client holds the Builder by reference, so any later change to that Builder shows
 * up in the request.
 */
package com.dordebex.shopping.http;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 详细描述
 */
public class BaseOkHttpClient {
    private Builder mBuilder;

    private BaseOkHttpClient(Builder builder) {
        mBuilder = builder;
    }


    public Request buildRequest() {
        Request.Builder builder = new Request.Builder();

        // The method only ever holds the literals "GET" or "POST" that the Builder assigns. ==
        // matches them because equal string literals share one interned instance.
        if (mBuilder.method == "GET") {
            builder.url(buildGetRequestParam());
            builder.get();
        } else if (mBuilder.method == "POST") {
            builder.url(mBuilder.url);
            try {
                builder.post(buildPostRequestParam());
            } catch (JSONException e) {
                // When the JSON body fails, no post body is set, and Request.Builder keeps its
                // default GET method for this URL.
                e.printStackTrace();
            }
        }
        return builder.build();

    }

    /**
     * get拼接参数
     * @return
     */
    private String buildGetRequestParam() {
        // With no parameters the URL is returned unchanged. Otherwise each pair is appended in
        // order, so base with uid=5 and page=1 becomes base?uid=5&page=1. A null value becomes an
        // empty string, and appendQueryParameter encodes each key and value.
        if(mBuilder.params.size()<=0){
            return mBuilder.url;
        }
        Uri.Builder uriBuilder= Uri.parse(mBuilder.url).buildUpon();
        for(RequestParameter requestParameter:mBuilder.params){
            uriBuilder.appendQueryParameter(requestParameter.getKey(),requestParameter.getObj()==null?"":requestParameter.getObj().toString());
        }
        return uriBuilder.build().toString();
    }

    /**
     * post拼接参数
     * @return
     */
    private RequestBody buildPostRequestParam() throws JSONException {
        // JSON mode puts every key and its raw object into one JSONObject, so a repeated key keeps
        // only its last value. The body is sent as UTF-8 application/json.
        if (mBuilder.isJsonParam) {
            JSONObject jsonObject = new JSONObject();
            for (RequestParameter requestParameter : mBuilder.params) {
                jsonObject.put(requestParameter.getKey(),requestParameter.getObj());
            }
            String jsonStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            return requestBody;
        } else {
            // Form mode builds multipart/form-data, with parts in the order addParam and addFile
            // were called.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (RequestParameter requestParameter : mBuilder.params) {
                // A parameter with a file sends the file's bytes labelled image/png, whatever the
                // file holds. The getObj() text is passed as the part's filename.
                if (requestParameter.getFile() != null) {
                    MediaType mediaType = MediaType.parse("image/png");
                    builder.addFormDataPart(requestParameter.getKey(), requestParameter.getObj()==null?"":requestParameter.getObj().toString(), RequestBody.create(mediaType, requestParameter.getFile()));
                } else {
                    builder.addFormDataPart(requestParameter.getKey(), requestParameter.getObj()==null?"":requestParameter.getObj().toString());

                }
            }
            return builder.build();
        }
    }


    /**
     * Sends asynchronously. OkHttpManager delivers the result to baseCallBack on the main thread.
     */
    public void enqueue(Context context, BaseCallBack baseCallBack) {
        OkHttpManager.getInstance().request(context, this, baseCallBack);
    }


    /**
     * 建造者模式构建请求
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Defaults are GET, an empty parameter list and form encoding. Each setter returns this so
     * calls can chain. get(), post() and json() each overwrite the method, so the last one called
     * wins.
     */
    public static class Builder {
        private String url;
        private String method = "GET";//默认是GET请求
        private List<RequestParameter> params = new ArrayList<>();
        private boolean isJsonParam;

        private Builder() {
        }

        public BaseOkHttpClient build() {
            return new BaseOkHttpClient(this);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }


        public Builder get() {
            method = "GET";
            return this;
        }

        public Builder post() {
            method = "POST";
            return this;
        }

        /**
         * Changes nothing. Form encoding is already used unless json() was called, and this call
         * does not clear an earlier json().
         */
        public Builder form() {
            return this;
        }

        /**
         * Sets the JSON flag and switches to POST. A later get() still switches back to GET, and
         * the flag is then ignored because a GET carries no body.
         */
        public Builder json() {
            isJsonParam = true;
            return post();//json必须是Post方式
        }

        public Builder addParam(String key, Object object) {
            if(params==null){
                params=new ArrayList<>();
            }
            params.add(new RequestParameter(key,object));
            return this;
        }
        /**
         * The file only reaches the server in a form POST. A GET sends only the key with the
         * getObj() text, and JSON mode puts only the object.
         */
        public Builder addFile(String key ,String filename,File file){
            if(params==null){
                params=new ArrayList<>();
            }
            params.add(new RequestParameter(key,filename,file));
            return this;
        }


    }


}
