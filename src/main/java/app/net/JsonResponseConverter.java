package app.net;

import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

/**
 * Parses a reply body into T. A reply whose code is not a success (200, or 2000 for the version
 * reply) is thrown as ApiException, with the JSON body as detail. The backend's "token invalid" code
 * also posts event 105, on which MainActivity drops the token and opens the login screen again.
 */
public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public static final int TOKEN_INVALID = 401;

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The body can be read only once, so it is kept as a string for both parses.
            String body = value.string();
            BaseCallbackData result = gson.fromJson(body, BaseCallbackData.class);
            // The code is checked through BaseCallbackData before parsing into T, so T is built
            // only from a success reply.
            if (result.getCode() != 200 && result.getCode() != 2000) {
                if (result.getCode() == TOKEN_INVALID) {
                    // Posted before the throw, so the login screen opens even if the caller
                    // ignores the error.
                    EventBusHelper.getInstance().post(new EventMessage(105));
                }
                throw new ApiException(result.getMsg(), body);
            }
            return adapter.fromJson(body);
        } finally {
            // Runs even when parsing throws, releasing the connection.
            value.close();
        }
    }
}
