/*
 * Runs EncryptionInterceptor inside a real OkHttpClient with a fake server interceptor behind it,
 * and checks which paths and status codes get encrypted requests and decrypted replies. The post
 * helper builds a new client for each call; the fake server saves the body it sees in received and
 * answers with the given code and reply. The decrypted helper unwraps a DATA object with
 * RijndaelCrypt and the shared key.
 */
package com.velvonix.tictokgame.data.remote.retrofit;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.velvonix.tictokgame.util.RijndaelCrypt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The {"DATA": cipher} exchange of the paths in ApiConst.apiSet; the server end is the last
 * interceptor of okhttp's chain, which keeps the body it gets and answers with a given code and body.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionInterceptorTest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final RijndaelCrypt crypt = new RijndaelCrypt();
    /**
     * Body the fake server saw on the latest post; each call overwrites it, so a test must read it
     * before its next post.
     */
    private String received;

    private Response post(String path, String json, int code, String reply) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new EncryptionInterceptor())
                .addInterceptor(chain -> {
                    // The fake server is added after EncryptionInterceptor, so it sees the body
                    // after the interceptor has rewritten it.
                    received = ApiModule.bodyToString(chain.request().body());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(code).message("").body(ResponseBody.create(JSON, reply)).build();
                }).build();
        Request request = new Request.Builder().url("http://127.0.0.1/" + path).post(RequestBody.create(JSON, json)).build();
        return client.newCall(request).execute();
    }

    private String decrypted(String wrapped) {
        // Takes the string under DATA and decrypts it with the shared key; a reply without a DATA
        // member makes this throw.
        return crypt.decrypt(JsonParser.parseString(wrapped).getAsJsonObject().get("DATA").getAsString(), RijndaelCrypt.key);
    }

    @Test
    public void aListedPathTravelsEncryptedBothWays() throws Exception {
        // The reply is wrapped the same way as a request, so the caller only sees plain JSON if
        // the interceptor decrypts it.
        String reply = "{\"DATA\":\"" + crypt.encrypt("{\"SCORE\":7}", RijndaelCrypt.key) + "\"}";

        Response response = post("deals-gamesv1.svc/game_played", "{\"DEALID\":12}", 200, reply);

        assertEquals("{\"DEALID\":12}", decrypted(received));
        assertEquals("{\"SCORE\":7}", response.body().string());
    }

    @Test
    public void otherPathsAndErrorRepliesPassAsTheyAre() throws Exception {
        assertEquals("{\"SCORE\":7}", post("deals-gamesv1.svc/home_config", "{\"A\":1}", 200, "{\"SCORE\":7}").body().string());
        // An unlisted path leaves the request body untouched.
        assertEquals("{\"A\":1}", received);

        // Code 209 on a listed path: the request is still encrypted, yet the reply comes back
        // exactly as the server sent it.
        assertEquals("{\"ERROR\":\"none\"}", post("deals-gamesv1.svc/tourgame_played", "{\"A\":1}", 209, "{\"ERROR\":\"none\"}").body().string());
        assertEquals("{\"A\":1}", decrypted(received));
    }
}
