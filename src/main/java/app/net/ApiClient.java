/*
 * Hands out one shared ApiClient and, on each getService call, builds a fresh OkHttp client and
 * Retrofit instance and returns an ApiService proxy from it. Requests pass through the
 * addJsonHeader interceptor and then an HttpLogger-backed body logger, with a 30-second connect
 * timeout. Retrofit takes its base URL from the api.base.url system property and uses the RxJava2
 * call adapter and the Gson-based JsonConverterFactory. Every getService call replaces the static
 * retrofit field.
 */
package app.net;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    /**
     * Created lazily by getInstance and null until its first call.
     */
    public static ApiClient instance;

    /**
     * Holds the Retrofit built by the most recent getService call.
     */
    public static Retrofit retrofit;

    public static Lock lock = new ReentrantLock();

    /**
     * The unlocked null check lets calls after creation skip the lock. The second check inside the
     * lock stops a thread that waited on the lock from building another instance.
     */
    public static ApiClient getInstance() {

        if (instance == null) {
            lock.lock();

            try {

                if (instance == null) {
                    instance = new ApiClient();
                }

            } finally {

                // Released in finally, so a failing constructor cannot leave the lock held.
                lock.unlock();
            }
        }

        return instance;
    }

    /**
     * Application interceptor: header() replaces any Content-Type the request already has with
     * application/json and keeps its method and body.
     */
    public static Response addJsonHeader(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        requestBuilder.header("Content-Type", "application/json");

        requestBuilder.method(request.method(), request.body());
        return chain.proceed(requestBuilder.build());

    }

    public ApiService getService() {

        // As a network interceptor, the logger sees each request after addJsonHeader has run, so
        // the logged headers include the JSON header.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        Interceptor jsonHeader = ApiClient::addJsonHeader;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(logging);
        builder.addInterceptor(jsonHeader);
        OkHttpClient client = builder.build();

        // Retrofit setup
        ArrayList<Converter.Factory> converterFactories = new ArrayList<>();
        ArrayList<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("api.base.url", "http://api.example/"));
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Call.Factory callFactory = Objects.requireNonNull(Objects.requireNonNull(client, "client == null"), "factory == null");
        callAdapterFactories.add(Objects.requireNonNull(RxJava2CallAdapterFactory.create(), "factory == null"));
        Gson gson = new Gson();
        converterFactories.add(Objects.requireNonNull(new JsonConverterFactory(gson), "factory == null"));
        Call.Factory factory = callFactory == null ? new OkHttpClient() : callFactory;
        // Retrofit keeps its platform defaults and its constructor private: its Builder adds them.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().callFactory(factory).baseUrl(baseUrl);
        for (CallAdapter.Factory adapterFactory : callAdapterFactories) {
            retrofitBuilder.addCallAdapterFactory(adapterFactory);
        }
        // Retrofit asks its built-in converters first and then these in list order.
        // JsonConverterFactory answers for every type.
        for (Converter.Factory converterFactory : converterFactories) {
            retrofitBuilder.addConverterFactory(converterFactory);
        }
        Retrofit retrofitClient = retrofitBuilder.build();
        retrofit = retrofitClient;

        // the service type must be a non-generic interface
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over ApiService and every interface it extends, rejecting any that
        // has type parameters. The message names the offending type and says when it is inherited.
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(ApiService.class);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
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

        return retrofitClient.create(ApiService.class);
    }

}
