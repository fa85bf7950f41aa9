/*
 * Creates Retrofit service proxies against one server address. The address is the "server_url"
 * preference when it is set, else the string resource. When asked, it adds an interceptor that
 * puts the stored login token on every request.
 */
package com.gartebex.app.common.tool;

import android.content.Context;

import com.gartebex.app.common.entity.Token;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.R;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能:创建接口服务. The server address is one setting: the "server_url" property when set,
 * else the server_url string resource.
 */
public class RequestTool {

    /**
     * Shared by all services; newBuilder below derives clients that reuse its connection pool and
     * thread pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String getBaseUrl(Context context) {
        String url = ConfigTool.getStringProperty(context, "server_url");
        // Retrofit needs the base URL to end in "/", otherwise build throws an
        // IllegalArgumentException.
        return url != null ? url : context.getString(R.string.server_url);
    }

    /**
     * @param withToken whether each call carries the stored log-in token in its "token" header
     */
    public static <S> S create(Class<S> service, boolean withToken) {
        MyApplication application = MyApplication.getInstances();
        // The token is read from the database on each request, not when the service is made, so a
        // later login or logout takes effect without creating the service again.
        OkHttpClient client = !withToken ? CLIENT : CLIENT.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", getToken(application))
                        .build()))
                .build();
        // A new Retrofit instance is built for each call, so a changed server_url preference
        // applies to services created after the change.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(application))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    private static String getToken(MyApplication application) {
        List<Token> tokens = application.getDaoSession().getTokenDao().loadAll();
        // Sends an empty header when there is no token row or when the first row's token is null.
        return tokens.isEmpty() || tokens.get(0).getToken() == null ? "" : tokens.get(0).getToken();
    }
}
