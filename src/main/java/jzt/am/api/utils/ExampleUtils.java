/*
 * Builds sample request, response and subscription-message texts for API documentation from lists
 * of ApiRequestParam. getExampleValue picks each parameter's sample value, recursing into child
 * parameters. It bases the value on the declared type name, then lets EXAMPLE_MAP and enumerated
 * values replace it. getExampleStr wraps those values in fake HTTP request or response text.
 * getSubscribeExampleStr wraps them in an envelope with the same fields as PublishedDto and stores
 * the result on the resource.
 */
package jzt.am.api.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jzt.am.api.domain.ApiRequestParam;
import jzt.am.api.domain.ApiSubscribeResource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class ExampleUtils {

    /**
     * Keys are lower-case parameter names. A parameter whose lower-cased name matches a key gets
     * the stored value in place of the type-derived one, so "branchId" uses the "branchid" entry.
     */
    public static final Map EXAMPLE_MAP= new HashMap<>();

    static {
        EXAMPLE_MAP.put("branchid","FDG");
        EXAMPLE_MAP.put("custid","DWI******76");
        EXAMPLE_MAP.put("prodid","SPH******63");
        EXAMPLE_MAP.put("prodno","BMC******0C");
        EXAMPLE_MAP.put("custname","汉阳*****医院");
        EXAMPLE_MAP.put("billid","b2b***01");
        EXAMPLE_MAP.put("prodname","川贝****止咳糖浆");
        EXAMPLE_MAP.put("version",1);
        EXAMPLE_MAP.put("code","200");
        EXAMPLE_MAP.put("success",true);
        EXAMPLE_MAP.put("msg","请求响应成功！");
    }

    /**
     * 生成接口请求示例（type为request）或响应示例（type为response）
     *
     * @param apiRequestParamList
     * @param httpMethod
     * @param path
     * @param type
     * @return
     */
    public static String getExampleStr(List<ApiRequestParam> apiRequestParamList,String httpMethod,String path,String type){
        JSONObject resultObj = new JSONObject();
        for (ApiRequestParam apiRequestParam:apiRequestParamList ) {
            resultObj.put(apiRequestParam.getParamName(), getExampleValue(apiRequestParam));
        }
        StringBuffer exampleStr = null;
        // type must be "request" or "response". Any other value leaves exampleStr null, and the
        // final toString throws.
        if ("request".equals(type)) {
            boolean isPost = "POST".endsWith(httpMethod.toUpperCase());
            exampleStr = new StringBuffer(String.format("%s %s HTTP/1.1\r\n", httpMethod, path));
            exampleStr.append("Authorization:td4bNIX3ZkPveec*******7lsZjVTn\r\n");
            // For POST the parameters become a JSON body. For any other method they become
            // key=value pairs, each followed by "&", so the last pair also ends with "&".
            if (isPost) {
                exampleStr.append(resultObj.toJSONString());
            } else {
                for (Map.Entry<String, Object> stringObjectEntry : resultObj.entrySet()) {
                    exampleStr.append(stringObjectEntry.getKey() + "=" + stringObjectEntry.getValue() + "&");
                }
            }
        }
        if ("response".equals(type)){
            // The status line and headers are fixed text, and only the JSON body comes from the
            // parameters.
            exampleStr= new StringBuffer(String.format("HTTP/1.1 200 OK\r\n"));
            exampleStr.append("Date: Fri, 13 Apr 2018 06:29:08 GMT\r\n");
            exampleStr.append("Content-Type: application/json;charset=UTF-8\r\n");
            exampleStr.append("Content-Length: 220\r\n");
            exampleStr.append(resultObj.toJSONString());
        }
        return exampleStr.toString();
    }

    /**
     * 订阅实例
     * @param apiRequestParamList
     * @param apiSubscribeResource
     * @param isArray
     */
    public static void getSubscribeExampleStr(List<ApiRequestParam> apiRequestParamList,ApiSubscribeResource apiSubscribeResource,boolean isArray){
        JSONObject resultObj = new JSONObject();
        for (ApiRequestParam apiRequestParam:apiRequestParamList ) {
            resultObj.put(apiRequestParam.getParamName(), getExampleValue(apiRequestParam));
        }
        JSONObject packObj = new JSONObject();
        packObj.put("subscribeName",apiSubscribeResource.getName());
        packObj.put("subscribeFlag",apiSubscribeResource.getSubscribeFlag());
        // The publish time is given in seconds, since the milliseconds are divided by 1000.
        packObj.put("createTime",new Date().getTime()/1000);
        packObj.put("appName","Your AppName");
        // When isArray is true, data holds two records: the original object and a copy made from
        // it.
        if (!isArray){
            packObj.put("data",resultObj);
        }else {
            JSONArray  jsonArray = new JSONArray();
            jsonArray.add(resultObj);
            jsonArray.add(new JSONObject(resultObj));
            packObj.put("data",jsonArray);
        }
        // Nothing is returned; the example JSON is stored on the resource that was passed in.
        apiSubscribeResource.setRequestExample(packObj.toJSONString());
    }

    private static Object getExampleValue(ApiRequestParam apiRequestParam) {
        Object result = null;
        String paraName = apiRequestParam.getParamName();
        String type = apiRequestParam.getType();
        // The element type is read between the HTML-escaped angle brackets, e.g.
        // "List&#60String&#62" gives "String". Without both markers the value is null.
        if (type.contains("List")) {
            List sonList = new ArrayList();
            String[] sonTypes = StringUtils.substringsBetween(type, "&#60", "&#62");
            if (sonTypes == null) {
                return null;
            }
            String sonType = sonTypes[0];
            // A list can get both String and integer samples plus one nested object for child
            // parameters. For "List&#60Integer&#62" the element type is "Integer", which contains
            // "int", so the list gets three integers.
            if (isString(sonType)) {
                sonList.add("ABC******");
                sonList.add("BCD******");
                sonList.add("EFG******");
            }
            if (isIntegerFlag(sonType)) {
                sonList.add(1024);
                sonList.add(2048);
                sonList.add(4069);
            }
            if (apiRequestParam.getSonApiRequestParam() != null) {
                List<ApiRequestParam> sonApiRequestParamList = apiRequestParam.getSonApiRequestParam();
                JSONObject sonObject = new JSONObject();
                for (ApiRequestParam requestParam : sonApiRequestParamList) {
                    Object sonValue = getExampleValue(requestParam);
                    sonObject.put(requestParam.getParamName(), sonValue);
                }
                sonList.add(sonObject);
            }
            return sonList;
        }
        // These checks run in order and a later match overwrites an earlier one. A type that
        // matches none of them and has no children stays null.
        if (isString(type)){
            result  = "******";
        }
        boolean integerFlag = isIntegerFlag(type);
        if (integerFlag){
            result  = 1;
        }
        if (type.contains("BigDecimal")) {
            result  = new BigDecimal("10.24");
        }
        if (type.contains("Date")) {
            result  = DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        }
        if (type.toLowerCase().contains("boolean")) {
            result  = true;
        }
        if (!type.contains("List")){
            // Child parameters replace any scalar sample with a nested JSON object, built by
            // recursing into each child.
            if (apiRequestParam.getSonApiRequestParam() != null) {
                List<ApiRequestParam> sonApiRequestParamList = apiRequestParam.getSonApiRequestParam();
                JSONObject sonObject = new JSONObject();
                for (ApiRequestParam requestParam :sonApiRequestParamList) {
                    Object sonValue = getExampleValue(requestParam);
                    sonObject.put(requestParam.getParamName(), sonValue);
                }
                result = sonObject;
            }
        }

        if(EXAMPLE_MAP.containsKey(paraName.toLowerCase())){
            result = EXAMPLE_MAP.get(paraName.toLowerCase());
        }
        if(StringUtils.isNotBlank(apiRequestParam.getEnumeratedValues())){
            String enumeratedValues = apiRequestParam.getEnumeratedValues();
            // The first and last characters are dropped as brackets, and the first comma-separated
            // item is used. For "[1,2,3]" on an integer type this gives 1 as a Long; otherwise it
            // stays a String.
            String[] arrays = enumeratedValues.substring(1, enumeratedValues.length() - 1).split(",");
            result = integerFlag?Long.parseLong(arrays[0]):arrays[0];
        }
        return result;
    }

    private static boolean isString(String type) {
        return type.contains("String");
    }

    /**
     * The match ignores case, so "Integer", "int", "Long" and "BigInteger" all count as integer
     * types.
     */
    private static boolean isIntegerFlag(String type) {
        return type.toLowerCase().contains("int") || type.toLowerCase().contains("long");
    }
}
