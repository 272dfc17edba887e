/*
 * Describes one parameter of a published API: name, description, type, default, length bounds and
 * enum values. For array or JSON parameters it also holds nested child parameters, so the objects
 * form a tree. Most setters return this for chaining, but setMinLength, setSonApiRequestParam and
 * setRequestParamType return void. Several getters substitute defaults for null fields, so the
 * values read or serialised can differ from the values stored.
 */
package jzt.am.api.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

public class ApiRequestParam implements Serializable{

    private String paramName;

    private String describe;

    private String notes;

    /**
     * Primitive, so it reads false when never set.
     */
    private boolean required;

    private String type;

    private String defaultValue;

    /**
     * Kept as text, and the length getters return it unparsed.
     */
    private String maxLength;

    private String minLength;

    private String enumeratedValues;

    /**
     * 数组或者json,该字段不为空
     */
    private List<ApiRequestParam> sonApiRequestParam;

    /**
     * 请求参数示例
     */
    private String requestExample;
    /**
     * 是否属于规则参数
     */
    private boolean ruleParam;
    /**
     * 操作url
     */
    private String operationUrl;

    /**
     * 请求参数类型
     */
    private String requestParamType;

    /**
     * Substring looked for inside type. Any type containing it, such as "String" or
     * "List<String>", gets the length defaults in getMaxLength and getMinLength.
     */
    @JsonIgnore
    public static final String STRING_TYPE = "String";

    /**
     * Leaves enumeratedValues, the nested list, the example, the rule flag, the operation URL and
     * the request param type unset.
     */
    public ApiRequestParam(String paramName, String describe, String notes, boolean required, String type, String defaultValue, String maxLength, String minLength) {
        this.paramName = paramName;
        this.describe = describe;
        this.notes = notes;
        this.required = required;
        this.type = type;
        this.defaultValue = defaultValue;
        this.maxLength = maxLength;
        this.minLength = minLength;
    }

    public ApiRequestParam() {
    }

    public String getParamName() {
        return paramName;
    }

    public ApiRequestParam setParamName(String paramName) {
        this.paramName = paramName;
        return this;
    }

    public String getDescribe() {
        // Null is reported as an empty string, but the field itself stays null.
        if (null == describe){
            return "";
        }
        return describe;
    }

    public ApiRequestParam setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public ApiRequestParam setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public boolean isRequired() {
        return required;
    }

    public ApiRequestParam setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public String getType() {
        return type;
    }

    public ApiRequestParam setType(String type) {
        this.type = type;
        return this;
    }

    public String getDefaultValue() {
        // Same null-to-empty rule as getDescribe.
        if (null == defaultValue){
            return "";
        }
        return defaultValue;
    }

    public ApiRequestParam setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public String getMaxLength() {
        // Needs type to be set, since a null type throws NullPointerException here. For a type
        // without the marker, the stored value comes back, possibly null.
        if (!type.contains(STRING_TYPE)){
            return maxLength;
        }
        // A string-like type with no explicit maximum reports "1024". For example, type "String"
        // with maxLength null gives "1024", while type "Integer" with maxLength null gives null.
        if (null == maxLength){
            return "1024";
        }
        return maxLength;
    }

    public ApiRequestParam setMaxLength(String maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public String getMinLength() {
        // Same rule as getMaxLength, with a default minimum of "1" for string-like types.
        if (!type.contains(STRING_TYPE)){
            return minLength;
        }
        if (null == minLength){
            return "1";
        }
        return minLength;
    }

    public void setMinLength(String minLength) {
        this.minLength = minLength;
    }

    /**
     * Null unless set. Each child applies the same getter defaults on its own.
     */
    public List<ApiRequestParam> getSonApiRequestParam() {
        return sonApiRequestParam;
    }

    public void setSonApiRequestParam(List<ApiRequestParam> sonApiRequestParam) {
        this.sonApiRequestParam = sonApiRequestParam;
    }

    public String getEnumeratedValues() {
        return enumeratedValues;
    }

    public ApiRequestParam setEnumeratedValues(String enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
        return this;
    }

    public String getRequestExample() {
        return requestExample;
    }

    public ApiRequestParam setRequestExample(String requestExample) {
        this.requestExample = requestExample;
        return this;
    }

    public boolean isRuleParam() {
        return ruleParam;
    }

    public ApiRequestParam setRuleParam(boolean ruleParam) {
        this.ruleParam = ruleParam;
        return this;
    }

    public String getOperationUrl() {
        return operationUrl;
    }

    public ApiRequestParam setOperationUrl(String operationUrl) {
        this.operationUrl = operationUrl;
        return this;
    }

    public String getRequestParamType() {
        return requestParamType;
    }

    public void setRequestParamType(String requestParamType) {
        this.requestParamType = requestParamType;
    }

}
