/*
 * Builds and caches one shared Retrofit with a Gson converter, either for ServerUrl.BASE_URL or
 * for a url the caller passes in. The static fields base and tempUrl hold the current instance and
 * the url it was built for. getRetrofit(String) compares the url against tempUrl to decide whether
 * to rebuild, while getRetrofit() only builds when nothing exists yet.
 */
package com.zenvobex.mobile.network;

import android.text.TextUtils;

import com.zenvobex.mobile.constant.ServerUrl;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
	
	static Retrofit base;

	/**
	 * One value is used for the read, write and connect timeouts of both clients.
	 */
	static int timeOutSec = 30;

	private static String tempUrl = "";

	static Interceptor interceptor= new Interceptor() {

		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			Response response = chain.proceed(request);
			String cacheControl = request.cacheControl().toString();
			if (TextUtils.isEmpty(cacheControl)) {
				cacheControl = "public, max-age=60";
			}
			return response.newBuilder()
					.header("Cache-Control", cacheControl)
					.removeHeader("Pragma")
					.build();
		}
	};

	//初始化Retrofit
	private static void initBaseRetrofit() {
		OkHttpClient okHttpClient = new OkHttpClient()
				.newBuilder()
				.readTimeout(timeOutSec, TimeUnit.SECONDS)
				.writeTimeout(timeOutSec, TimeUnit.SECONDS)
				.connectTimeout(timeOutSec,TimeUnit.SECONDS)
				.addInterceptor(interceptor)
				.build();
		tempUrl = ServerUrl.BASE_URL;
		base = new Retrofit.Builder()
				.baseUrl(tempUrl)
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}
	//初始化Retrofit
	private static void initBaseRetrofit(String url) {
		// A null or empty url falls back to the default build. A custom url gets a client with the
		// same timeouts but without the cache interceptor.
		if (TextUtils.isEmpty(url)) {
			initBaseRetrofit();
		}else{
			tempUrl = url;
			OkHttpClient okHttpClient = new OkHttpClient()
					.newBuilder()
					.readTimeout(timeOutSec, TimeUnit.SECONDS)
					.writeTimeout(timeOutSec, TimeUnit.SECONDS)
					.connectTimeout(timeOutSec, TimeUnit.SECONDS)
					.build();

			base = new Retrofit.Builder()
					.baseUrl(tempUrl)
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.build();
		}
	}
	/***
	 * 获取Retrofit
	 */
	public static Retrofit getRetrofit() {
		// Returns whatever base holds, which may be a Retrofit built for another url by
		// getRetrofit(String).
		if (base == null) {
			initBaseRetrofit();
		}
		return base;
	}

	public static Retrofit getRetrofit(String url) {
		// Rebuilds whenever the url differs from the last one, so alternating between two urls
		// creates a new Retrofit on every call. An empty url is compared as ServerUrl.BASE_URL.
		if(base==null||!tempUrl.equals(TextUtils.isEmpty(url) ? ServerUrl.BASE_URL : url)){
			initBaseRetrofit(url);
		}
		return base;
	}

}
