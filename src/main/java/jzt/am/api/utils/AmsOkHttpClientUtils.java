/*
 * Sends HTTP calls to the AM registry and to external token endpoints through one shared
 * OkHttpClient. callAms and getExternalToken build on the lower-level POST and GET helpers.
 * callAms picks a registry host from the active profile name and skips the call when no profile
 * matches. getExternalToken retries failed token requests and falls back to a fixed default token.
 * ping checks whether a host is reachable over the network rather than over HTTP.
 */
package jzt.am.api.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jzt.am.api.constant.AmsConstant;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * AMS Http请求的工具类
 */
public class AmsOkHttpClientUtils {

    private static final Logger log = LoggerFactory.getLogger(AmsOkHttpClientUtils.class);

    /**
     * Built once in the static block and shared by every request method, so all calls use the same
     * pool and timeouts.
     */
    private static OkHttpClient OK_HTTP_CLIENT;

    // 配置构造 OkHttpClient 对象
    static {
        // Each phase has a 5-second timeout. Both modern and compatible TLS are allowed, and plain
        // HTTP is allowed too, which the http registry hosts need.
        OK_HTTP_CLIENT = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,
                        ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                .build();
    }

    /**
     * 请求通用头
     */
    private final static MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

    /**
     * 通知AMS注册应用
     */
    public static String callAms(String active, String apiHost, String debugHost, String applicationName) throws Exception {
        // Stays null when no branch matches, which makes the method return null without sending
        // anything.
        String host = null;
        // The order of checks matters because the tests use substrings. A profile of "newpre"
        // contains "pre", so it must be caught by the uat branch before the pre branch is reached.
        if (active.contains("fat")) {
            //测试环境
            host = "http://am.register.dev.company.example/";
        } else if (active.contains("uat") || active.contains("newpre")) {
            //验收环境
            host = "http://uatam.register.pre.company.example/";
        } else if (active.contains("pre")) {
            //预上线环境
            host = "http://am.register.pre.company.example/";
        }else if(active.contains("prod")){
            //生产环境
            host = "http://am.register.prod.company.example/";
        }else if(active.contains("test")){
            //单机自测环境
            host = "http://register-test.dev.company.example/";
        }

        // Profiles such as a local one match no branch, so no registration call is made.
        if(StringUtils.isEmpty(host)){
            //屏蔽客户本地与环境
            return null;
        }
        String urlPath = host + AmsConstant.CALL_PATH;
        JSONObject param=new JSONObject();
        param.put("requestHost",apiHost);
        param.put("debugHost",debugHost);
        // When no application name is given, the API host is reported as the server name instead.
        if(StringUtils.isEmpty(applicationName)){
            applicationName=apiHost;
        }
        param.put("serverName",applicationName);
        Response response =  AmsOkHttpClientUtils.httpPostRequest(urlPath,param.toJSONString());
        // Only a 2xx response is parsed, and the string under "data" in the JSON body becomes the
        // result. Any other status closes the response and yields null.
        if(response.isSuccessful()){
            String responseBody = response.body().string();
            String flag=JSONObject.parseObject(responseBody).getString("data");
            log.info("调用AMS接口返回响应值:{}",flag);
            return flag;
        }
        response.close();
        return null;
    }


    /**
     * 发送post JSON请求
     * @param url
     * @param jsonStr
     * @return
     * @throws Exception
     */
    public static Response httpPostRequest(String url, String jsonStr) throws Exception {
        // Sends the body with the JSON media type (UTF-8) declared above.
        Request request = new Request.Builder()
                .post(RequestBody.create(JSON, jsonStr))
                .url(url)
                .build();
        // Runs synchronously on the caller's thread, and the caller must close the returned
        // Response.
        return OK_HTTP_CLIENT.newCall(request).execute();
    }

    /**
     * 发送get请求
     * @param url
     * @param param
     * @return Response
     * @throws Exception
     */
    public static Response httpGetRequest(String url, Map<String, String> param) throws Exception {
        // Builds a query string in map iteration order. The first pair is prefixed with "?" and
        // the others with "&", so {a=1, b=2} gives "?a=1&b=2". Keys and values are appended as
        // given. A null or empty map leaves the URL unchanged.
        String paramStr = "";
        if (param != null && param.size() > 0) {
            int index = 0;
            for (Map.Entry<String, String> stringStringEntry : param.entrySet()) {
                if (index == 0) {
                    paramStr = "?" + stringStringEntry.getKey() + "=" + stringStringEntry.getValue();
                } else {
                    paramStr += "&" + stringStringEntry.getKey() + "=" + stringStringEntry.getValue();
                }
                index++;
            }
        }
        url += paramStr;
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        return OK_HTTP_CLIENT.newCall(request).execute();
    }

    /**
     * 通过ping代码来获取远程IP是否通信
     * @param ipAddress ip地址或者域名
     * @return boolean
     */
    public  static boolean ping(String ipAddress) {
        try {
            ipAddress = ipAddress.replaceAll("https://","");
            ipAddress = ipAddress.replaceAll("http://","");
            ipAddress = org.apache.commons.lang3.StringUtils.substringBefore(ipAddress,"/");
            int timeOut = 3000;  //超时应该在3钞以上
            // isReachable waits up to 3000 ms. Any exception, including a failed name lookup, is
            // printed, and the method returns false.
            return InetAddress.getByName(ipAddress).isReachable(timeOut);// 当返回值是true时，说明host是可用的，false则不可。
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取外部接口Token，请求失败时最多重试3次，取不到时返回默认Token
     * @param tokenUrl
     * @param methodType
     * @param jsonParam
     * @param tokenPath
     * @param index
     * @return
     */
    public static String getExternalToken(String tokenUrl,String methodType,String jsonParam, String tokenPath, int index){
        // The index parameter counts retries already made. A first call with 0 allows up to three
        // retries after the first try, which is four requests at most.
        String token=null;
        try {
            Response response = null;
            // methodType must be exactly "GET" or "POST". Any other value leaves response null;
            // the resulting exception is caught and logged, and the default token is returned.
            if("GET".equals(methodType)){
                response = AmsOkHttpClientUtils.httpGetRequest(tokenUrl, null);
            }
            if("POST".equals(methodType)){
                response = AmsOkHttpClientUtils.httpPostRequest(tokenUrl,jsonParam);
            }
            if(response.isSuccessful()){
                String responseBody = response.body().string();
                // tokenPath is a fastjson JSONPath expression evaluated against the response JSON,
                // for example "$.data.access_token".
                token = (String) JSONPath.eval(JSONObject.parseObject(responseBody), tokenPath);
            }else if (index<3) {
                response.close();
                index++;
                return getExternalToken(tokenUrl,methodType,jsonParam,tokenPath,index);
            }
            response.close();
        } catch (Exception e) {
            log.error(String.format("AMS推送接口%s获取Token失败，json参数:%s",tokenUrl,jsonParam,methodType),e);
        }
        // An exception, a non-2xx status after the last retry, or a path that finds nothing all
        // end here with the default token.
        if(StringUtils.isEmpty(token)){
            token="YOUR_DEFAULT_TOKEN";
        }
        log.info("AMS推送接口{}获取Tokenc成功",tokenUrl);
        return token;
    }



    /**
     * Runs the same JSONPath extraction that getExternalToken uses on a sample token response and
     * prints the value found at $.data.access_token.
     */
    public static void main(String[] args) throws Exception {
        String json = "{\n" +
                "    \"code\": 0,\n" +
                "    \"message\": \"success\",\n" +
                "    \"path\": \"\",\n" +
                "    \"data\": {\n" +
                "        \"access_token\": \"YOUR_ACCESS_TOKEN\",\n" +
                "        \"token_type\": \"bearer\",\n" +
                "        \"refresh_token\": \"YOUR_REFRESH_TOKEN\",\n" +
                "        \"scope\": \"userProfile\",\n" +
                "        \"website\": \"\",\n" +
                "        \"apiKey\": \"YOUR_API_KEY\",\n" +
                "        \"contactInfo\": \"\",\n" +
                "        \"secretKey\": \"YOUR_SECRET_KEY\",\n" +
                "        \"appName\": \"示例商品下发\",\n" +
                "        \"updateTime\": \"1672810916000\",\n" +
                "        \"isPersist\": 0,\n" +
                "        \"appOs\": \"\",\n" +
                "        \"appIcon\": \"\",\n" +
                "        \"dbflag\": \"\",\n" +
                "        \"developerId\": \"0\",\n" +
                "        \"createTime\": \"1672730418000\",\n" +
                "        \"appType\": \"server\",\n" +
                "        \"appDesc\": \"\",\n" +
                "        \"appId\": \"YOUR_APP_ID\",\n" +
                "        \"contact\": \"\",\n" +
                "        \"appNameEn\": \"join-master-ams\",\n" +
                "        \"status\": 1\n" +
                "    },\n" +
                "    \"extra\": {},\n" +
                "    \"timestamp\": \"1675146437989\"\n" +
                "}";
        JSONObject jsonObject = JSONObject.parseObject(json);
        String token= (String)JSONPath.eval(jsonObject, "$.data.access_token");
        System.out.println(token);
    }

}
