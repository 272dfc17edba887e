/*
 * Describes one published HTTP endpoint, the element type the scanner controllers list. It holds
 * the URL, method, version, author and category, the request and response parameter trees,
 * examples and error codes. It is a plain holder whose setters all return this for chaining. No
 * accessor here validates or substitutes defaults, so unset fields read as null.
 */
package jzt.am.api.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Its nested types ApiCategory, ApiRequestParam and ErrorResource also implement Serializable.
 */
public class ApiResource implements Serializable{
    /** 分类id*/
    private String categoryId;
    /** 描述*/
    private String describe;

    /** httpUrl*/
    private String httpUrl;

    /** 请求类型(post\get)*/
    private String httpMethod ;

    /** 应用版本号*/
    private String version;

    /** 备注*/
    private String notes;

    /** 返回类型: json/object/..*/
    private String responseType;

    /** 提交人*/
    private String author;

    /** 分类*/
    private ApiCategory category;

    /** 请求参数列表*/
    private List<ApiRequestParam> apiRequestParamList;

    /** 返回参数*/
    private List<ApiRequestParam> apiResponseParam;

    /** 请求参数示例*/
    private String requestParamExample;

    /** 返回参数示例*/
    private String responseParamExample;

    /** errorResourceList*/
    private List<ErrorResource> errorResourceList;

    /**
     * Held separately from categoryId, and setting one leaves the other unchanged.
     */
    public ApiCategory getCategory() {
        return category;
    }

    public ApiResource setCategory(ApiCategory category) {
        this.category = category;
        return this;
    }

    public String getResponseType() {
        return responseType;
    }

    public ApiResource setResponseType(String responseType) {
        this.responseType = responseType;
        return this;
    }

    /**
     * Response parameters reuse ApiRequestParam rather than ApiResponseParam. Each entry therefore
     * carries that class's getter defaults, including the 1024 and 1 length defaults for
     * string-like types.
     */
    public List<ApiRequestParam> getApiResponseParam() {
        return apiResponseParam;
    }

    public ApiResource setApiResponseParam(List<ApiRequestParam> apiResponseParam) {
        this.apiResponseParam = apiResponseParam;
        return this;
    }

    public String getDescribe() {
        return describe;
    }

    public ApiResource setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ApiResource setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * A String here, while ApiCategory keeps its id as a Long. This class performs no conversion
     * or check between the two.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public ApiResource setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public ApiResource setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
        return this;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public ApiResource setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public ApiResource setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public List<ApiRequestParam> getApiRequestParamList() {
        return apiRequestParamList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this
     * resource.
     */
    public ApiResource setApiRequestParamList(List<ApiRequestParam> apiRequestParamList) {
        this.apiRequestParamList = apiRequestParamList;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public ApiResource setAuthor(String author) {
        this.author = author;
        return this;
    }

    public String getRequestParamExample() {
        return requestParamExample;
    }

    public ApiResource setRequestParamExample(String requestParamExample) {
        this.requestParamExample = requestParamExample;
        return this;
    }

    public String getResponseParamExample() {
        return responseParamExample;
    }

    public ApiResource setResponseParamExample(String responseParamExample) {
        this.responseParamExample = responseParamExample;
        return this;
    }

    /**
     * Returns null, not an empty list, when no error codes were set.
     */
    public List<ErrorResource> getErrorResourceList() {
        return errorResourceList;
    }

    public ApiResource setErrorResourceList(List<ErrorResource> errorResourceList) {
        this.errorResourceList = errorResourceList;
        return this;
    }

}
