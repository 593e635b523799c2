package app.net;

import f.f.b.j_2;
import f.f.b.z;

import i.b0;
import i.h0;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class JsonRequestConverter<T> implements l.h_2 {
    public static final b0 mediaType = b0.c("application/json; charset=UTF-8");
    public static final Charset utf8 = Charset.forName("UTF-8");

    public final j_2 gson;
    public final z<T> adapter;

    public JsonRequestConverter(j_2 gson, z<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        j.f_2 buffer = new j.f_2();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new j.e_2(buffer), utf8);
        f.f.b.e0.c_2 jsonWriter = gson.d(outputStreamWriter);
        adapter.b(jsonWriter, (T) value);
        jsonWriter.close();
        return new h0(buffer.N(), mediaType);
    }
}
