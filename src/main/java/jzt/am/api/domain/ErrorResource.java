/*
 * Pairs an error code with its explanatory text and makes up the error list of an ApiResource.
 */
package jzt.am.api.domain;

import java.io.Serializable;

public class ErrorResource implements Serializable{

    private String errorCode;

    private String information;

    /**
     * Leaves both fields null. The setters return this, so they can be chained to fill the fields
     * afterwards.
     */
    public ErrorResource() {
    }

    public ErrorResource(String errorCode, String information) {
        this.errorCode = errorCode;
        this.information = information;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ErrorResource setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getInformation() {
        return information;
    }

    public ErrorResource setInformation(String information) {
        this.information = information;
        return this;
    }
}
