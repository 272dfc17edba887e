/*
 * Checks the text ExampleUtils builds for request, response and subscription examples from
 * parameter lists. Examples are HTTP-message text whose body follows the last CRLF. Values are
 * placeholders chosen by parameter name and type, and enumerated types take their first listed
 * value.
 */
package jzt.am.api.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import jzt.am.api.domain.ApiRequestParam;
import jzt.am.api.domain.ApiSubscribeResource;

import org.junit.jupiter.api.Test;

class ExampleUtilsTest {

    /**
     * Builds a parameter with only a name and a type, using the chained setters.
     */
    private static ApiRequestParam param(String name, String type) {
        return new ApiRequestParam().setParamName(name).setType(type);
    }

    private static String body(String example) {
        // Keeps the text after the last CRLF, which is the example's body.
        return example.substring(example.lastIndexOf("\r\n") + 2);
    }

    @Test
    void requestExampleListsPairsForGetAndJsonForPost() {
        List<ApiRequestParam> params = Arrays.asList(param("orderNo", "String"));
        // GET renders parameters as name=value pairs, each followed by &, while POST renders a
        // JSON object; both start with a request line and a masked Authorization header.
        assertThat(ExampleUtils.getExampleStr(params, "GET", "/order", "request"))
                .isEqualTo("GET /order HTTP/1.1\r\nAuthorization:td4bNIX3ZkPveec*******7lsZjVTn\r\norderNo=******&");
        assertThat(ExampleUtils.getExampleStr(params, "POST", "/order", "request"))
                .isEqualTo("POST /order HTTP/1.1\r\nAuthorization:td4bNIX3ZkPveec*******7lsZjVTn\r\n{\"orderNo\":\"******\"}");
    }

    @Test
    void responseExampleHasStatusHeadersAndJson() {
        // Method and path are null for a response example, and a boolean placeholder is true.
        String example = ExampleUtils.getExampleStr(Arrays.asList(param("success", "boolean")), null, null, "response");
        assertThat(example).startsWith("HTTP/1.1 200 OK\r\n").contains("Content-Type: application/json;charset=UTF-8\r\n");
        assertThat(body(example)).isEqualTo("{\"success\":true}");
    }

    @Test
    void exampleValuesFollowNamesTypesAndEnumerations() {
        ApiRequestParam custId = param("custId", "String");
        ApiRequestParam status = param("status", "Integer(枚举值)").setEnumeratedValues("[3, 4]");
        ApiRequestParam kind = param("kind", "String(枚举值)").setEnumeratedValues("[A, B]");
        ApiRequestParam tags = param("tags", "List&#60String&#62");
        ApiRequestParam customer = param("customer", "CustomerDto");
        customer.setSonApiRequestParam(Arrays.asList(param("amount", "BigDecimal"), param("ids", "List&#60Long&#62")));

        JSONObject example = JSONObject.parseObject(body(ExampleUtils.getExampleStr(
                Arrays.asList(custId, status, kind, tags, customer), "POST", "/c", "request")));

        // The placeholder depends on the parameter name; custId gets its own masked value.
        assertThat(example.getString("custId")).isEqualTo("DWI******76");
        // Enumerated types take their first listed value in the declared type: 3 as a number for
        // Integer, A as text for String.
        assertThat(example.get("status")).isEqualTo(3);
        assertThat(example.get("kind")).isEqualTo("A");
        // A List<String> gets three masked strings; the nested customer is built from
        // sonApiRequestParam, with BigDecimal 10.24 and a List<Long> of three numbers.
        assertThat(example.getJSONArray("tags")).containsExactly("ABC******", "BCD******", "EFG******");
        assertThat(example.getJSONObject("customer").getBigDecimal("amount")).isEqualByComparingTo("10.24");
        assertThat(example.getJSONObject("customer").getJSONArray("ids")).containsExactly(1024, 2048, 4069);
    }

    @Test
    void subscribeExampleWrapsOneOrTwoMessages() {
        List<ApiRequestParam> params = Arrays.asList(param("prodId", "String"));
        // The resource's name and flag are copied into the example, and the example is written
        // back into the same resource.
        ApiSubscribeResource resource = new ApiSubscribeResource().setName("orders").setSubscribeFlag("flag");

        // false makes data a single object; true makes it an array of two copies, as checked
        // below.
        ExampleUtils.getSubscribeExampleStr(params, resource, false);
        JSONObject single = JSONObject.parseObject(resource.getRequestExample());
        assertThat(single.getString("subscribeName")).isEqualTo("orders");
        assertThat(single.getString("subscribeFlag")).isEqualTo("flag");
        assertThat(single.getJSONObject("data").getString("prodId")).isEqualTo("SPH******63");

        ExampleUtils.getSubscribeExampleStr(params, resource, true);
        JSONArray data = JSONObject.parseObject(resource.getRequestExample()).getJSONArray("data");
        assertThat(data).hasSize(2);
        assertThat(data.getJSONObject(1).getString("prodId")).isEqualTo("SPH******63");
    }
}
