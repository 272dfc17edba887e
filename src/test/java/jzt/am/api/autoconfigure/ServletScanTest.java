/*
 * Starts the sample app as a servlet server and inspects the JSON that the scanner endpoints
 * return for the sample controller and subscriber. The helpers fetch a path as a JSON array, pick
 * the first object whose key equals a value, and collect paramName values. The tests pin down how
 * authors, categories, parameter types, enumerations, nested and generic fields, response wrapping
 * and examples are rendered.
 */
package jzt.am.api.autoconfigure;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import jzt.am.sample.SampleApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = SampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServletScanTest {

    @Autowired
    private TestRestTemplate rest;

    private JSONArray get(String path) {
        return JSON.parseArray(rest.getForObject(path, String.class));
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        // orElseThrow turns a missing match into NoSuchElementException, so the test fails at that
        // lookup.
        return list.stream().map(JSONObject.class::cast).filter(o -> value.equals(o.getString(key))).findFirst().orElseThrow();
    }

    private static List<String> names(JSONArray params) {
        return params.stream().map(p -> ((JSONObject) p).getString("paramName")).collect(Collectors.toList());
    }

    @Test
    void listsTheAnnotatedHandlersOfTheScannedPackages() {
        JSONArray list = get("/api/scanner/getAllRulResources");
        // Exactly the two annotated /sample routes are listed: /sample/plain lacks @ApiOperation,
        // and the annotated /other and /excluded handlers are absent as well.
        assertThat(list.stream().map(r -> ((JSONObject) r).getString("httpUrl"))).containsExactlyInAnyOrder("/sample/save", "/sample/model");

        JSONObject save = find(list, "httpUrl", "/sample/save");
        assertThat(save.getString("httpMethod")).isEqualTo("POST");
        // The method's author is empty, so tester comes from the class-level @Api.
        assertThat(save.getString("author")).isEqualTo("tester");
        // save sets no categoryId and shows 110, while model sets categoryId = "42" and shows 42.
        assertThat(save.getJSONObject("category").getLongValue("categoryId")).isEqualTo(110L);
        assertThat(find(list, "httpUrl", "/sample/model").getJSONObject("category").getLongValue("categoryId")).isEqualTo(42L);

        JSONArray params = save.getJSONArray("apiRequestParamList");
        // minLength 2 and maxLength 20 appear inside the type as String(2-20).
        assertThat(find(params, "paramName", "orderNo").getString("type")).isEqualTo("String(2-20)");
        // allowableValues are rendered as the list text [1, 2].
        assertThat(find(params, "paramName", "status").getString("enumeratedValues")).isEqualTo("[1, 2]");
        // Angle brackets of generic types are written as &#60 and &#62, with no trailing
        // semicolon.
        assertThat(find(params, "paramName", "tags").getString("type")).isEqualTo("List&#60String&#62");
        // Fields of a nested class appear under sonApiRequestParam; here that is the single custId
        // field of Customer.
        assertThat(names(find(params, "paramName", "customer").getJSONArray("sonApiRequestParam"))).containsExactly("custId");
        // The self-referencing children list keeps its element type name, SampleDto.
        assertThat(find(params, "paramName", "children").getString("type")).isEqualTo("List&#60SampleDto&#62");
        // Inside Page<Customer>, the records field keeps its declared type variable T rather than
        // Customer.
        assertThat(find(find(params, "paramName", "page").getJSONArray("sonApiRequestParam"), "paramName", "records").getString("type"))
                .isEqualTo("List&#60T&#62");
        // branchId carries @SubscribeRuleParam and gets the local-environment operation URL,
        // matching the branchid mapping checked in HelpersTest.
        assertThat(find(params, "paramName", "branchId").getString("operationUrl"))
                .isEqualTo("http://am.ui.local.company.example/api/organization/list");

        // Each @ApiResponses entry becomes an errorResourceList item, with its responseCode as the
        // errorCode.
        assertThat(save.getJSONArray("errorResourceList").getJSONObject(0).getString("errorCode")).isEqualTo("E01");
        // The request example begins with the HTTP request line, and its JSON body contains the
        // branchId example value FDG.
        assertThat(save.getString("requestParamExample")).startsWith("POST /sample/save HTTP/1.1\r\n").contains("\"branchId\":\"FDG\"");
    }

    @Test
    void wrapsResponsesWhenRestResponseIsPresent() {
        JSONArray list = get("/api/scanner/getAllRulResources");
        JSONObject save = find(list, "httpUrl", "/sample/save");
        JSONArray response = save.getJSONArray("apiResponseParam");
        // save declares SampleDto, yet its response is listed as the four fields success, code,
        // msg and data, with the DTO's fields nested under data.
        assertThat(names(response)).containsExactly("success", "code", "msg", "data");
        assertThat(names(response.getJSONObject(3).getJSONArray("sonApiRequestParam"))).contains("orderNo", "branchId");
        // The response example starts with a 200 status line, and its JSON has success set to
        // true.
        assertThat(save.getString("responseParamExample")).startsWith("HTTP/1.1 200 OK").contains("\"success\":true");

        JSONArray model = find(list, "httpUrl", "/sample/model").getJSONArray("apiResponseParam");
        // A Model<SampleDto> return is not wrapped again: its single data field is typed SampleDto
        // and holds the DTO's fields.
        assertThat(names(model)).containsExactly("data");
        assertThat(model.getJSONObject(0).getString("type")).isEqualTo("SampleDto");
        assertThat(names(model.getJSONObject(0).getJSONArray("sonApiRequestParam"))).contains("orderNo", "customer");
    }

    @Test
    void listsTheSubscribersWithTopicRuleStatusAndExample() {
        // Only the first subscriber entry is checked.
        JSONObject subscriber = get("/api/scanner/getAllSubscribeResources").getJSONObject(0);
        // name is the @ApiOperation value, and subscribeFlag is the subscriber's fully qualified
        // class name.
        assertThat(subscriber.getString("name")).isEqualTo("order message");
        assertThat(subscriber.getString("subscribeFlag")).isEqualTo("jzt.am.sample.SampleSubscriber");
        // The topic joins topic, source and an environment suffix with hyphens, here unit.
        assertThat(subscriber.getString("topic")).isEqualTo("order-erp-unit");
        // The subscriber's message class carries @ModifyRule, and this flag is expected to be
        // true.
        assertThat(subscriber.getBooleanValue("modifyRuleStatus")).isTrue();
        // With isArray = true, the example's data is an array of two messages.
        assertThat(JSON.parseObject(subscriber.getString("requestExample")).getJSONArray("data")).hasSize(2);
    }
}
