/*
 * RxJava observer base that routes each emitted value to onRequestSuccess. Any error is logged and
 * then converted by getExcept into an ExceptBean for onRequestError. Subclasses implement only
 * those two callbacks. onSubscribe and onComplete do nothing, so the Disposable is not kept
 * anywhere.
 */
package com.dalbetra.baselib.retrofit;

import android.util.Log;

import com.dalbetra.baselib.net.ApiException;
import com.dalbetra.baselib.net.ErrorStatus;
import com.dalbetra.baselib.net.ExceptBean;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求回调：成功回调 onRequestSuccess，失败时把异常转成 ExceptBean 回调 onRequestError
 */

public abstract class RequestSubscribe<T> implements Observer<T> {

    private static final String TAG = "RequestSubscribe";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onRequestSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The full stack trace is logged here because the ExceptBean keeps only a code and a fixed
        // message.
        Log.e(TAG, "onError", e);
        onRequestError(getExcept(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * 把异常转成错误码与提示
     */
    private ExceptBean getExcept(Throwable e) {
        // The first matching type decides the result. For example, a socket timeout is an
        // IOException, so it becomes NETWORK_ERROR with 网络错误.
        if (e instanceof HttpException) {
            //服务器返回了非2xx状态码
            return new ExceptBean(ErrorStatus.SERVER_ERROR, "服务器错误");
        } else if (e instanceof IOException) {
            //连接失败、超时、找不到主机等
            return new ExceptBean(ErrorStatus.NETWORK_ERROR, "网络错误");
        } else if (e instanceof ApiException) {
            return new ExceptBean(ErrorStatus.API_ERROR, "接口访问失败");
        } else if (e instanceof JsonParseException) {
            // Gson parse failures share UNKNOWN_ERROR with the fallback branch and differ from it
            // only in the message.
            return new ExceptBean(ErrorStatus.UNKNOWN_ERROR, "数据解析错误");
        } else {
            return new ExceptBean(ErrorStatus.UNKNOWN_ERROR, "未知错误");
        }
    }

    /**
     * 请求成功
     */
    public abstract void onRequestSuccess(T t);

    /**
     * 请求失败
     */
    public abstract void onRequestError(ExceptBean e);
}
