package app.net;

import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.bean.LoginCallbackData;
import com.belbevio.happyholidaycalendar.bean.MyBean;
import com.belbevio.happyholidaycalendar.bean.QiNiuCallbackData;

import l.k0.b;
import l.k0.d_2;
import l.k0.h_2;
import l.k0.l_2;

public interface ApiService {

    @l_2("login")
    @d_2
    g.a.d_2<LoginCallbackData> login(@h_2("Authorization") String authorization,
                                     @h_2("signature") String signature,
                                     @b("openid") String wx_openid,
                                     @b("avatar") String avatar,
                                     @b("nickname") String nickname,
                                     @b("timestamp") String timestamp);

    @l_2("user/edit")
    @d_2
    g.a.d_2<BaseCallbackData> editUser(@h_2("Authorization") String authorization,
                                       @h_2("signature") String signature,
                                       @b("key") String key,
                                       @b("value") String value,
                                       @b("timestamp") String timestamp);

    @l_2("my")
    g.a.d_2<MyBean> getMyInfo(@h_2("Authorization") String authorization);


    @l_2("feedback")
    @d_2
    g.a.d_2<BaseCallbackData> sendFeedback(@h_2("Authorization") String authorization,
                                           @h_2("signature") String signature,
                                           @b("content") String content,
                                           @b("timestamp") String timestamp);

    @l_2("logout")
    g.a.d_2<BaseCallbackData> logout(@h_2("Authorization") String authorization);

    @l_2("qiniu/token")
    g.a.d_2<QiNiuCallbackData> getQiniuToken(@h_2("Authorization") String authorization);


}
