/*
 * Base for presenters that hold their view weakly, route RxJava results to the view's log method
 * and sign request parameters. The shared callback observer casts each item to BaseCallbackData
 * and hands it to handleResult. ApiException errors carry JSON that is parsed back into the same
 * type. Signing sorts the keys, concatenates key=value pairs with no separators, prefixes a salt
 * and hashes the result with MD5.
 */
package com.belbevio.happyholidaycalendar.base;

import com.google.gson.Gson;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.rxjava.rxlife.BaseScope;
import com.common.helper.utils.AppUtils;

import util.CommonUtils;
import app.net.ApiException;
import app.net.StringComparator;
import app.holiday.core.view.BaseView;
import logging.Logger;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class BasePresenter<V> extends BaseScope{
    /**
     * Stays null until attachView, so getView and the callback must not be used before that.
     */
    public Reference<V> viewRef;

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    // 绑定View，以弱引用持有
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    // 解绑View
    public void detachView() {
        if (viewRef != null) {
            // Clearing keeps the reference object, so getView then returns null rather than
            // failing on a null viewRef.
            viewRef.clear();
        }
    }

    public Observer callback = new Observer() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object value) {
            // Every item must be a BaseCallbackData, or the cast throws.
            BaseCallbackData result = (BaseCallbackData) value ;
            handleResult(result);
        }

        @Override
        public void onError(Throwable e) {
            // API errors are logged with level 2 and the parsed result. Any other error needs the
            // view to also be a logging.Logger.
            if (e instanceof ApiException) {
                String detail = ((ApiException) e).detail;
                BaseCallbackData result =  new Gson().fromJson(detail,BaseCallbackData.class);
                ((BaseView) getView()).log(2, result.getApi() , result);
            } else {
                ((Logger) getView()).info(e.getMessage());
            }
        }

        @Override
        public void onComplete() {
        }
    };

    public void handleResult(BaseCallbackData result){
        // Results are dropped while the view reports itself disabled.
        if(!((BaseView) getView()).isEnabled())return ;
        // A code of 200 is logged as 200. Any other code, such as 401, is logged as 2.
        if(result.getCode() == 200){//成功
            ((BaseView) getView()).log(result.getCode(), result.getApi() , result);
        }else{//返回错误
            ((BaseView) getView()).log(2 , result.getApi() , result);
        }
    }

    public String getAuthHeader(){
        String mTokenType = "Bearer";
        // With token "abc" this yields "Bearer abc". A null token yields "Bearer null".
        String token = mTokenType + " " + CommonUtils.cachedToken;//认证头
        return token;
    }

    /**
     * keys and values are paired by index; values must hold at least keys.length items, and a
     * repeated key keeps the last value.
     */
    public Map<String, Object> getParams4Sign(String[] keys,List<?> values){
        Map<String, Object> map=new HashMap<String, Object>();
        for(int i=0;i<keys.length;i++){
            map.put(keys[i],values.get(i));
        }
        return map;
    }

    public String signParams(Map<String, Object> params){
        // 对params对象中的key进行排序
        Map<String, Object> obj = null;
        // With an empty map obj stays null, and the empty string is hashed without the salt.
        if(!params.isEmpty()){//非空
            // Keys are ordered by StringComparator. Keys it treats as equal collapse into one
            // entry.
            obj = new TreeMap<>(new StringComparator());
            obj.putAll(params);
        }
        List<String> pairs = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if(obj != null){//非空
            Set<String> list = obj.keySet();
            for (String key: list) {
                // For {b=2, a=1}, if StringComparator puts a first, the string becomes "a=1b=2".
                // Values use their toString form.
                pairs.add(key + "=" + obj.get(key));
            }
            for (int i = 0; i < pairs.size(); i++) {
                sb.append(pairs.get(i));
            }
            // The salt is prefixed only when there were parameters.
            sb.insert(0, "YOUR_SIGN_SALT");
        }
        String sign = AppUtils.md5(sb.toString());
        return sign;
    }
    public V getView() {
        return viewRef.get();
    }
}
