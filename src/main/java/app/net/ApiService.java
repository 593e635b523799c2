/*
 * Declares POST endpoints resolved against the base URL set in ApiClient. Each returns an RxJava
 * Observable that sends the request once subscribed, and the JSON converter turns the response
 * body into the bean type. The form-encoded methods send their @Field values as a form body and
 * also take a signature header and a timestamp field. Every method takes an Authorization header.
 */
package app.net;

import com.belbevio.happyholidaycalendar.bean.AppVersionBean;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.bean.LoginCallbackData;
import com.belbevio.happyholidaycalendar.bean.MyBean;
import com.belbevio.happyholidaycalendar.bean.QiNiuCallbackData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The wx_openid argument is sent under the form field name openid.
     */
    @POST("login")
    @FormUrlEncoded
    Observable<LoginCallbackData> wxLogin(@Header("Authorization") String authorization,
                                     @Header("signature") String signature,
                                     @Field("openid") String wx_openid,
                                     @Field("avatar") String avatar,
                                     @Field("nickname") String nickname,
                                     @Field("timestamp") String timestamp);

    @POST("user/edit")
    @FormUrlEncoded
    Observable<BaseCallbackData> updateUserInfo(@Header("Authorization") String authorization,
                                       @Header("signature") String signature,
                                       @Field("key") String key,
                                       @Field("value") String value,
                                       @Field("timestamp") String timestamp);

    @POST("my")
    Observable<MyBean> getMyInfo(@Header("Authorization") String authorization);


    @POST("feedback")
    @FormUrlEncoded
    Observable<BaseCallbackData> postContent(@Header("Authorization") String authorization,
                                           @Header("signature") String signature,
                                           @Field("content") String content,
                                           @Field("timestamp") String timestamp);

    @POST("logout")
    Observable<BaseCallbackData> logout(@Header("Authorization") String authorization);

    @POST("qiniu/token")
    Observable<QiNiuCallbackData> getQiniuToken(@Header("Authorization") String authorization);

    @POST("app/version")
    Observable<AppVersionBean> checkAppVersion(@Header("Authorization") String authorization);


}
