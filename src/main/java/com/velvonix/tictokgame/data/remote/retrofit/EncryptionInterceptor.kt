/*
 * Encrypts and decrypts traffic for selected API paths. A request counts when its first two path
 * segments, joined by a slash, are in ApiConst.apiSet. A POST body is then encrypted with
 * RijndaelCrypt and sent as a JSON object holding only a DATA field. A 200 response body is parsed
 * as that same wrapper and replaced by its decrypted text. Model is the wrapper in both
 * directions, and requests to other paths go through unchanged.
 */
package com.velvonix.tictokgame.data.remote.retrofit

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.velvonix.tictokgame.util.RijndaelCrypt
import com.velvonix.tictokgame.utls.ApiConst
import com.velvonix.tictokgame.utls.Constants
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.Serializable

// Interceptor for encrypting request data and decrypting response data
class EncryptionInterceptor : Interceptor {


    private val tag = EncryptionInterceptor::class.java.simpleName

    /**
     * JSON wrapper whose DATA field carries the encrypted text; Gson fills data from responses and
     * serializes it for requests.
     */
    class Model : Serializable {
        /**
         * Decrypts on every read; when DATA is missing it yields "{}", so a 200 response without
         * the field reaches the caller as an empty JSON object.
         */
        val original: String
            get() = if (data != null) RijndaelCrypt().decrypt(data!!, RijndaelCrypt.key) else "{}"
        @SerializedName("DATA")
        var data: String? = null
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val paths = request.url().pathSegments()
        var api = false
        // URLs with fewer than two path segments are never treated as API calls; for
        // /user/login/extra the key checked is "user/login".
        if (paths.size >= 2) {
            api = ApiConst.apiSet.contains(paths[0] + '/'.toString() + paths[1])
        }
        if (!api) {
            return chain.proceed(request)
        }
        Log.i(tag, "ENCRYPTED" + request.url().toString())
        if (request.method() == "POST" && request.body() != null) {
            val data = ApiModule.bodyToString(request.body()!!)
            Log.i(tag, "request body length : ${data.length}")
            val encrypterData = RijndaelCrypt().encrypt(data, RijndaelCrypt.key)
            Log.i(tag, "request body encrypterData : $encrypterData")
            // Decrypts the result again only to log its length, which checks the encryption round
            // trip.
            Log.i(tag, "request body decrypterData length: " + RijndaelCrypt().decrypt(encrypterData, RijndaelCrypt.key).length)
            val model = Model()
            // The encrypted text is trimmed before wrapping, so any surrounding whitespace from
            // the cipher output is not sent.
            model.data = encrypterData.trim()
            val encryptedData = Constants.getGson().toJson(model)
            // The original content type is kept, so the server still receives the wrapped JSON
            // under the header the caller set.
            val reqBody = RequestBody.create(request.body()!!.contentType(), encryptedData.toByteArray())
            val newRequestBuild = request.newBuilder()
            request = newRequestBuild.method(request.method(), reqBody).build()
        }
        val originalResponse = chain.proceed(request)
        // string() consumes the body, so every path below must build a fresh ResponseBody from
        // this string rather than return the original body.
        val responseBody = if (originalResponse.body() == null) null else originalResponse.body()!!.string()
        if (responseBody != null) {
            if (originalResponse.code() == 200) {
                val model = Constants.getGson().fromJson(responseBody, Model::class.java)
                val originalData = model.original
                val resp = ResponseBody.create(originalResponse.body()!!.contentType(), originalData)
                val newResBuilder = originalResponse.newBuilder()
                val newResponse = newResBuilder.body(resp).build()
                Log.i(tag, "response originalData length ${originalData.length}")
                return newResponse
            }
        }
        // Responses other than 200 are returned with their body text unchanged, re-wrapped because
        // the original stream was already read.
        return if (responseBody == null) originalResponse else originalResponse.newBuilder().body(ResponseBody.create(originalResponse.body()!!.contentType(), responseBody)).build()
    }

}
