/*
 * Tree-shaped description of a response parameter: name, description, notes and type, with nested
 * children held in sonResponseParam. Unlike ApiRequestParam, it has no required flag, length
 * bounds or getter defaults, and every setter returns this for chaining.
 */
package jzt.am.api.domain;

import java.io.Serializable;
import java.util.List;

public class ApiResponseParam implements Serializable{

    private String paramName;

    private String describe;

    private String notes;

    private String type;

    /**
     * Package-private, unlike the other fields, so code in the same package can reach it directly.
     * It stays null until set.
     */
    List<ApiResponseParam> sonResponseParam;



    public String getParamName() {
        return paramName;
    }

    public ApiResponseParam setParamName(String paramName) {
        this.paramName = paramName;
        return this;
    }

    public String getDescribe() {
        return describe;
    }

    public ApiResponseParam setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public ApiResponseParam setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public String getType() {
        return type;
    }

    public ApiResponseParam setType(String type) {
        this.type = type;
        return this;
    }

    public List<ApiResponseParam> getSonResponseParam() {
        return sonResponseParam;
    }

    public ApiResponseParam setSonResponseParam(List<ApiResponseParam> sonResponseParam) {
        this.sonResponseParam = sonResponseParam;
        return this;
    }
}
