package com.renrofen.core.net.di

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.squareup.okhttp.Cache
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.OkHttpClient
import com.renrofen.core.id.data.model.info.IDAppInfo
import com.renrofen.core.net.data.gson.VariableDateDeserializer
import com.renrofen.core.net.data.model.info.NetAppInfo
import java.math.BigDecimal
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import logging.Logger
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.client.OkClient
import retrofit.converter.GsonConverter
import gsonadapter.BooleanAdapter
import timber.log.Timber
import appsettings.AppSettingsContract
import netserver.CertificatePinnerProvider
import netserver.NetHostnameVerifier
import netserver.NetServer
import netserver.NetServer.Type
import netinterceptor.RequestHeaderInterceptor
import devtools.NetDevToolsPrefs

/**
 * A ready to use Net module to declare all the necessary dependency to
 * get the HTTP client,  retrofit operational with Gson and get a Retrofit Builder to execute
 * the main API entry point in the HTTP stack.
 */
object NetRestModule {

    /**
     * Generate a Gson Builder with the app's criteria
     */
    fun createGsonBuilder(): GsonBuilder =
            GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(Date::class.java, VariableDateDeserializer())
                    .registerTypeAdapter(kotlin.Boolean::class.java, BooleanAdapter())
                    .registerTypeAdapter(kotlin.Boolean::class.java, BooleanAdapter())
                    .registerTypeAdapter(kotlin.Double::class.java, JsonSerializer<kotlin.Double> { src, typeOfSrc, context -> JsonPrimitive(BigDecimal.valueOf(src ?: 0.0)) })

    /**
     * Create a OkHttp client configured with the given parameters
     *
     * @param timeout timeout seconds directive for read, write and connection
     * @param useCertificatePinning use the certificate pinning or not
     * @param jwtInterceptor the optional JWT interceptor for user authorization
     */
    fun createHttpClient(timeout: Long = 30L, useCertificatePinning: Boolean = false, jwtInterceptor: Interceptor? = null): OkHttpClient {

        // Create
        val client = OkHttpClient()

        // The same timeout in seconds applies to connect, read and write. The default is 30.
        client.setConnectTimeout(timeout, TimeUnit.SECONDS)
        client.setReadTimeout(timeout, TimeUnit.SECONDS)
        client.setWriteTimeout(timeout, TimeUnit.SECONDS)

        // The hostname verifier is always installed, whether or not pinning is enabled.
        client.setHostnameVerifier(NetHostnameVerifier())

        // Use the correct certificate pinning
        if (useCertificatePinning) {
            // The pinner is only set when pinning is requested. Otherwise the client keeps
            // OkHttp's default.
            client.setCertificatePinner(CertificatePinnerProvider.pinner())
        }

        if (jwtInterceptor != null) {
            // This is an application interceptor, so it runs once per call rather than per network
            // hop.
            client.interceptors().add(jwtInterceptor)
        }

        return client
    }

    /**
     * Create a Retrofit Builder
     *
     * @param context the application context
     * @param client the ok client to use for the restadapter
     * @param idAppInfo the App Information to feed the headers
     */
    fun getRestAdapterBuilder(context: Context, client: OkClient, requestInterceptor: RequestInterceptor? = null, gson: Gson, idAppInfo: IDAppInfo, netAppInfo: NetAppInfo): RestAdapter.Builder {
        val builder = RestAdapter.Builder()

        // The header interceptor is installed first as the default request interceptor.
        builder.setRequestInterceptor(RequestHeaderInterceptor(context, netAppInfo, idAppInfo))

        // The builder holds a single request interceptor, so a caller-supplied one replaces
        // RequestHeaderInterceptor instead of adding to it.
        if (requestInterceptor != null) {
            builder.setRequestInterceptor(requestInterceptor)
        }

        // The endpoint comes from netAppInfo.netServer, so the server choice from
        // createNetEnvironment decides the base URL. FULL logging sends request and response
        // bodies to Timber.
        return builder.setClient(client)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog { message -> logRetrofitMessage(message) }
                .setConverter(GsonConverter(gson))
                .setEndpoint(netAppInfo.netServer.endpoint())
    }

    /**
     * Make a new Net Server with the type from settings, if present
     */
    fun createNetEnvironment(context: Context, netDevToolsPrefs: NetDevToolsPrefs, netSettings: AppSettingsContract): NetServer {

        // Tries to read from the given settings aka the instance configuration
        var type: Type? = null
        try {
            // The endpoint type is compared without regard to case. A DEV alias leaves type null,
            // so NetServer receives no explicit type.
            if (!netSettings.endPointType.equals(Type.DEV.alias, true)) {
                // Type.valueOf throws on an unknown name. Locale.ROOT keeps upper-casing
                // independent of the device language.
                type = Type.valueOf(netSettings.endPointType.uppercase(Locale.ROOT))
            }
        } catch (e: Exception) {
            Logger.LOGGER.logError(e)
        }

        return NetServer(context, type)
    }

    /**
     * Trigger emitted when Retrofit wants to log in into Timber
     */
    private fun logRetrofitMessage(message: String) {
        // All Retrofit log output goes to the debug level under the "Retrofit" tag.
        Timber.tag("Retrofit").d(message)
    }


    // Commons calls

    fun createGson(builder: GsonBuilder): Gson = builder.create()

    fun getOkClient(timeout: Long = 30L, useCertificatePinning: Boolean = false, jwtInterceptor: Interceptor? = null): OkClient {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.core.net.di.NetRestModule: retrofit.client.OkClient getOkClient(long,boolean,com.squareup.okhttp.Interceptor)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.core.net.di.NetRestModule: retrofit.client.OkClient getOkClient(long,boolean,com.squareup.okhttp.Interceptor)")
    }

    /**
     * Provide global Gson object
     */
    @Singleton
    fun provideGson(): Gson {
        // Each call builds a new Gson from a fresh builder.
        return createGson(createGsonBuilder())
    }

    fun provideHttpCache(application: Application): Cache {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.core.net.di.NetRestModule: com.squareup.okhttp.Cache provideHttpCache(android.app.Application)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.core.net.di.NetRestModule: com.squareup.okhttp.Cache provideHttpCache(android.app.Application)")
    }

    /**
     * Provide the NetDevToolsPrefs component for overall usage
     */
    fun provideDevToolsPrefs(context: Context): NetDevToolsPrefs {
        return NetDevToolsPrefs(context)
    }
}
