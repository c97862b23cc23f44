/*
 * Base type for request callbacks. The constructor reads the concrete subclass's generic argument
 * by reflection and stores it in mType. Subclasses receive the request's outcome through
 * onSuccess, onError or onFailure.
 */
package com.dordebex.shopping.http;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * @Description: 回调方法
 */
public abstract class BaseCallBack<T> {

    public BaseCallBack() {
        // getClass() is the runtime subclass. For an anonymous subclass such as new
        // BaseCallBack<String>(){}, mType therefore becomes String.
        mType = getSuperclassTypeParameter(getClass());
    }

    public Type mType;

    /**
     * 获取Type类型，没有泛型参数时返回null
     *
     * @param subclass
     * @return
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw subclass has a plain Class as its superclass, so there is no type argument to read
        // and mType stays null.
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is used, and canonicalize converts it to Gson's own Type
        // form.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
    /**
     * 请求成功的回调
     * @param result
     */
    public abstract void onSuccess( T result);

    /**
     * 出错的回调
     * @param code
     * @param msg
     */
    public abstract void onError(int code ,String msg);

    /**
     * 失败的回调
     * @param call
     * @param e
     */
    public abstract void onFailure(Call call, IOException e);


}
