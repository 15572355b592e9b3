/*
 * Builds Retrofit clients for the game server. createService combines a fixed base URL, a Gson
 * converter that reads Date values from numbers, and an OkHttp client. Every request passes
 * through TokenInterceptor, which adds a JSON Accept header and the token given at creation. A 401
 * reply reaches TokenAuthenticator, which registers again through SyncDataAsyncTask.register and
 * retries with the new token.
 */
package com.rennonix.color.by.number.api;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Factory to create REST API service
 */
public class ServiceGenerator {

    private static final String TOKEN_HEADER = "X-Auth-Token";
    private static final String API_URL = System.getProperty("game.server", "https://") + "api.coloring.example:9543/";

    /**
     * Returns new REST API client.
     *
     * @param serviceClass Type of the REST API interface
     * @param token        Auth token
     * @param <S>          REST API interface
     * @return REST API client
     */
    public static <S> S createService(Class<S> serviceClass, String token) {
        // Each call builds a new Retrofit instance and OkHttp client, so the interceptor's token
        // is fixed for that service; a new token needs a new createService call.
        return new Retrofit.Builder()
                .baseUrl(API_URL)
                .addConverterFactory(createConverterFactory())
                .client(createClient(token))
                .build()
                .create(serviceClass);
    }

    private static GsonConverterFactory createConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        JsonDeserializer<Date> deserializer = new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                // Treats the JSON value as epoch milliseconds, so 1000 becomes one second after
                // the epoch; a value that is not a primitive throws.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        };
        gsonBuilder.registerTypeAdapter(Date.class, deserializer);

        return GsonConverterFactory.create(gsonBuilder.create());
    }

    private static OkHttpClient createClient(String token) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor passes requests through without writing anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // two client timeouts, 120 seconds each
        httpClient.authenticator(new TokenAuthenticator())
                .addInterceptor(new TokenInterceptor(token))
                .addInterceptor(logging)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS);

        return httpClient.build();
    }

    private static final class TokenInterceptor implements Interceptor {

        private String token;

        TokenInterceptor(String token) {
            this.token = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder()
                    .header("Accept", "application/json")
                    .method(original.method(), original.body());

            // A null or empty token leaves the header off, so calls made before any token exists
            // carry no auth header.
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header(TOKEN_HEADER, token);
            }

            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }

    private static class TokenAuthenticator implements Authenticator {

        @Override
        public Request authenticate(Route route, Response response) {
            // OkHttp calls this on a 401 reply. It blocks on a fresh registration, and returning
            // null ends the retry and hands the 401 to the caller.
            final String token = SyncDataAsyncTask.register();
            if (token == null) {
                return null;
            } else {
                return response.request().newBuilder()
                        .header(TOKEN_HEADER, token)
                        .build();
            }
        }
    }

}
