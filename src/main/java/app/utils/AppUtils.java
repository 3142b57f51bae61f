package app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's shared helpers: values kept in the "com.getpeso" preferences that the screens also read
 * directly, and the one Retrofit client for the reward server.
 */
public class AppUtils {

    public static Retrofit retrofit;

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("com.getpeso", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * The server's address is the "getpeso.server" setting, by default the reward server
     * replacement on this machine. Replies are handed to the callbacks on the main thread.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("getpeso.server", "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
