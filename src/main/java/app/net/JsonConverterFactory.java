package app.net;

import f.f.b.d0.a;
import f.f.b.j_2;
import f.f.b.z;

import i.j0;
import i.m0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.e0;

public class JsonConverterFactory extends l.h_2.a {

    public final j_2 gson;

    public JsonConverterFactory(j_2 gson) {
        this.gson = gson;
    }

    @Override
    public l.h_2<?, j0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, e0 retrofit) {
        z adapter = gson.b(new a<>(type));
        return new JsonRequestConverter<>(gson, adapter);
    }

    @Override
    public l.h_2<m0, ?> b(Type type, Annotation[] annotations, e0 retrofit) {
        z adapter = gson.b(new a<>(type));
        return new JsonResponseConverter<>(gson, adapter);
    }

}
