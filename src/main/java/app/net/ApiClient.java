package app.net;

import f.f.b.j_2;

import i.a0;
import i.d0;
import i.f0;
import i.k0;
import i.q0.a;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import l.e0;
import l.v;
import l.z;

public class ApiClient {

    public static ApiClient instance;

    public static e0 retrofit;

    public static Lock lock = new ReentrantLock();

    public static ApiClient getInstance() {

        if (instance == null) {
            lock.lock();

            try {

                if (instance == null) {
                    instance = new ApiClient();
                }

            } finally {

                lock.unlock();
            }
        }

        return instance;
    }

    public static k0 addJsonHeader(a0.a chain) throws IOException {

        f0 request = chain.a();

        f0.a requestBuilder = new f0.a(request);

        requestBuilder.c("Content-Type", "application/json");

        requestBuilder.d(request.c, request.e);
        return chain.b(requestBuilder.b());

    }

    public ApiService createService() {

        a logging = new a(new HttpLogger());
        logging.b = a.a_2.BODY;
        a0 jsonHeader = ApiClient::addJsonHeader;
        d0.a builder = new d0.a();
        builder.a(30L, TimeUnit.SECONDS);
        builder.d.add(logging);
        builder.c.add(jsonHeader);
        d0 client = new d0(builder);

        // Retrofit setup
        z platform = z.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        Objects.requireNonNull("http://api.example/", "baseUrl == null");
        i.z.a urlBuilder = new i.z.a();
        urlBuilder.d(null, "http://api.example/");
        i.z baseUrl = urlBuilder.a();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.g;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        i.f_2.a callFactory = Objects.requireNonNull((i.f_2.a) Objects.requireNonNull(client, "client == null"), "factory == null");
        callAdapterFactories.add((l.e_2.a) Objects.requireNonNull(new l.j0.a.h_2(null, false), "factory == null"));
        j_2 gson = new j_2();
        converterFactories.add((l.h_2.a) Objects.requireNonNull(new JsonConverterFactory(gson), "factory == null"));
        i.f_2.a factory = callFactory == null ? new d0(new d0.a()) : callFactory;
        Executor callbackExecutor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        l.i_2 defaultCallAdapterFactory = new l.i_2(callbackExecutor);
        adapterFactories.addAll(platform.a ? Arrays.asList(new l.e_2.a[]{l.g_2.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        ArrayList factories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        factories.add(new l.c_2());
        factories.addAll(converterFactories);
        factories.addAll(platform.a ? Collections.singletonList(v.a) : Collections.emptyList());
        e0 retrofitClient = new e0(factory, baseUrl, Collections.unmodifiableList(factories),
                Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        retrofit = retrofitClient;

        // the service type must be a non-generic interface
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(ApiService.class);
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        if (retrofitClient.f) {
            z eagerPlatform = z.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(eagerPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofitClient.b(method);
                }
            }
        }

        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
                new l.d0(retrofitClient, ApiService.class));
    }

}
