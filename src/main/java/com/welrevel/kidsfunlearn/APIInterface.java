package com.welrevel.kidsfunlearn;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The interface which provides methods to interact with the Retrofit2 library.
 */
public interface APIInterface {

	@POST("api/v1/token")
	Call<ResponseBody> sendToken(@Body JsonPojo jsonPojo);

	@GET("api/v1/apps/android")
	Call<ResponseBody> getMoreApps();

	/**
	 * The os query is fixed in the path, so every call asks for the Android version.
	 */
	@GET("api/v1/version?os=android")
	Call<ResponseBody> getVersion();
}
