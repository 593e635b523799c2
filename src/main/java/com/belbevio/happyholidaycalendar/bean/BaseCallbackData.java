/*
 * Serializable holder for the fields shared by server responses. It carries the API name, a
 * numeric status code, the interface name that screens match on in their log callbacks, and a
 * message that screens show to the user when a request fails.
 */
package com.belbevio.happyholidaycalendar.bean;

import java.io.Serializable;

public class BaseCallbackData implements Serializable {
    public String api;
    public int code;
    public String interfaceName;
    public String msg;


    public String getApi() {
        return api;
    }

    public int getCode() {
        return code;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getMsg() {
        return msg;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
