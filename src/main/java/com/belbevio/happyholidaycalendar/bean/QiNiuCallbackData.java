package com.belbevio.happyholidaycalendar.bean;

/**
 * Reply of qiniu/token: data is the Qiniu upload token.
 */
public class QiNiuCallbackData extends BaseCallbackData {
    /**
     * The token string itself; null if the reply has no data.
     */
    public String data;

    public String getData() {
        return data;
    }
}
