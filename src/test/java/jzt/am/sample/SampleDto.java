/*
 * DTO covering the parameter shapes the scanner renders: length limits, allowed values, a generic
 * list, a nested class, a rule parameter, a self-referencing list, and a generic wrapper whose
 * field stays typed by T.
 */
package jzt.am.sample;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import jzt.am.api.annotations.SubscribeRuleParam;

public class SampleDto {

    @Schema(title = "order number", minLength = 2, maxLength = 20)
    public String orderNo;

    @Schema(allowableValues = {"1", "2"})
    public Integer status;

    @Schema
    public List<String> tags;

    @Schema
    public Customer customer;

    /**
     * The rule parameter that gets an operation URL in the servlet test.
     */
    @SubscribeRuleParam
    @Schema
    public String branchId;

    @Schema
    public List<SampleDto> children;

    @Schema
    public Page<Customer> page;

    public static class Customer {
        @Schema
        public String custId;
    }

    public static class Page<T> {
        @Schema
        public List<T> records;
    }
}
