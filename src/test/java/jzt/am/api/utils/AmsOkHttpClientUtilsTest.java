/*
 * Tests the HTTP helper against a MockWebServer started fresh for each test. Registration calls
 * use absolute register URLs, so those tests point the JVM's http.proxyHost and http.proxyPort at
 * the mock server to capture them. The token, GET and ping tests call the server's own URL
 * directly.
 */
package jzt.am.api.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AmsOkHttpClientUtilsTest {

    private MockWebServer server;

    @BeforeEach
    void start() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @AfterEach
    void stop() throws Exception {
        // Clearing the proxy properties keeps them from leaking into later tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private void proxyThroughServer() {
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Test
    void callAmsPostsTheRegistrationToTheEnvHostAndReturnsTheReplyData() throws Exception {
        proxyThroughServer();
        // Two replies are queued in order, one for each callAms call below.
        server.enqueue(new MockResponse().setBody("{\"data\":\"000000\"}"));
        server.enqueue(new MockResponse().setBody("{\"data\":\"000001\"}"));

        // callAms returns the reply's data field; this call passes the fat environment, a debug
        // host and a server name.
        assertThat(AmsOkHttpClientUtils.callAms("fat", "http://app/", "http://debug/", "orders")).isEqualTo("000000");
        // The server name is empty here, and the second recorded body shows the request host sent
        // as serverName.
        assertThat(AmsOkHttpClientUtils.callAms("newpre", "http://app/", null, "")).isEqualTo("000001");

        // Requests are taken in the order they were sent, so the first is the fat call.
        RecordedRequest fat = server.takeRequest();
        // Through the proxy, the request line holds the POST method and the absolute register URL
        // for the fat environment.
        assertThat(fat.getRequestLine()).isEqualTo("POST http://am.register.dev.company.example/api/register/callAmsRegister HTTP/1.1");
        JSONObject body = JSONObject.parseObject(fat.getBody().readUtf8());
        assertThat(body.getString("requestHost")).isEqualTo("http://app/");
        assertThat(body.getString("debugHost")).isEqualTo("http://debug/");
        assertThat(body.getString("serverName")).isEqualTo("orders");

        RecordedRequest uat = server.takeRequest();
        // The newpre environment goes to a different register host.
        assertThat(uat.getRequestLine()).contains("http://uatam.register.pre.company.example/");
        assertThat(JSONObject.parseObject(uat.getBody().readUtf8()).getString("serverName")).isEqualTo("http://app/");
    }

    @Test
    void callAmsSendsNothingForAnEnvWithoutHost() throws Exception {
        proxyThroughServer();
        // local has no register host, so callAms returns null, and the count of zero shows nothing
        // was sent.
        assertThat(AmsOkHttpClientUtils.callAms("local", "http://app/", null, "orders")).isNull();
        assertThat(server.getRequestCount()).isZero();
    }

    @Test
    void getExternalTokenReadsThePostReplyWithItsJsonPath() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"access_token\":\"abc\"}}"));
        // The JSON path is applied to the reply body: {"data":{"access_token":"abc"}} with
        // $.data.access_token yields abc.
        String token = AmsOkHttpClientUtils.getExternalToken(server.url("/token").toString(), "POST", "{\"user\":\"u\"}", "$.data.access_token", 0);
        assertThat(token).isEqualTo("abc");
        RecordedRequest request = server.takeRequest();
        assertThat(request.getMethod()).isEqualTo("POST");
        assertThat(request.getBody().readUtf8()).isEqualTo("{\"user\":\"u\"}");
    }

    @Test
    void getExternalTokenRetriesAFailedReplyThenFallsBackToTheDefault() throws Exception {
        // Five 500 replies are queued, but the assertions below show only four are used.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        }
        String url = server.url("/token").toString();
        // Every reply fails, so the call stops after four requests and returns the default token
        // string.
        assertThat(AmsOkHttpClientUtils.getExternalToken(url, "GET", null, "$.token", 0)).isEqualTo("YOUR_DEFAULT_TOKEN");
        assertThat(server.getRequestCount()).isEqualTo(4);
        // Takes the first three recorded requests so the next take returns the fourth.
        for (int i = 0; i < 3; i++) {
            server.takeRequest();
        }
        // each failed reply is closed, so every retry reuses the first connection
        assertThat(server.takeRequest().getSequenceNumber()).isEqualTo(3);

        // For PUT, the request count stays at 4, so no request is made, and the default token is
        // still returned.
        assertThat(AmsOkHttpClientUtils.getExternalToken(url, "PUT", null, "$.token", 0)).isEqualTo("YOUR_DEFAULT_TOKEN");
        assertThat(server.getRequestCount()).isEqualTo(4);
    }

    @Test
    void httpGetRequestAppendsTheParametersAsAQuery() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // LinkedHashMap keeps insertion order, so the query string order a then b can be asserted.
        Map<String, String> param = new LinkedHashMap<>();
        param.put("a", "1");
        param.put("b", "2");
        // The returned Response is closed by try-with-resources once its body has been read.
        try (Response response = AmsOkHttpClientUtils.httpGetRequest(server.url("/q").toString(), param)) {
            assertThat(response.body().string()).isEqualTo("ok");
        }
        assertThat(server.takeRequest().getPath()).isEqualTo("/q?a=1&b=2");
    }

    @Test
    void pingTellsAReachableHostFromAnUnresolvableOne() {
        // A localhost URL gives true; a host under the .invalid domain, which never resolves,
        // gives false.
        assertThat(AmsOkHttpClientUtils.ping("http://localhost/api")).isTrue();
        assertThat(AmsOkHttpClientUtils.ping("http://no-such-host.invalid/")).isFalse();
    }

    @Test
    void mainPrintsTheSampleToken() throws Exception {
        // main prints to System.out, so the stream is swapped for a buffer and restored in finally
        // even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            AmsOkHttpClientUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the line ending, so the output must be exactly the sample token.
        assertThat(printed.toString("UTF-8").trim()).isEqualTo("YOUR_ACCESS_TOKEN");
    }
}
