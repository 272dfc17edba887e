/*
 * Describes one message subscription listed by the servlet scanner endpoint. It holds the
 * subscription's name, flag and description, the topic and group it listens on, and a three-level
 * category of parent, category and child. It also holds the parameter type, the parameter list, a
 * request example and a rule-status flag. Every setter returns this for chaining except
 * setModifyRuleStatus, which returns void.
 */
package jzt.am.api.domain;

import java.io.Serializable;
import java.util.List;

public class ApiSubscribeResource implements Serializable {

    /**
     * 操作名称
     */
    private String name;

    /**
     * Null until set, and no getter here supplies a default for it.
     */
    private String subscribeFlag;
    /**
     * 操作描述
     */
    private String describe;

    /**
     * 订阅的topic
     */
    private String topic;

    /**
     * 订阅所在组
     */
    private String groupId;

    /**
     * 父分类
     */
    private ApiCategory parentCategory;

    /**
     * 分类
     */
    private ApiCategory category;

    /**
     * 子分类
     */
    private ApiCategory sonCategory;

    /**
     * 订阅参数类型
     */
    private String subscribeParamType;

    /** 请求参数列表*/
    private List<ApiRequestParam> apiRequestParamList;

    /**
     * 请求示例
     */
    private String requestExample;

    /** 是否修改规则状态*/
    private boolean modifyRuleStatus = false;

    public String getTopic() {
        return topic;
    }

    public ApiSubscribeResource setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public ApiSubscribeResource setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ApiSubscribeResource setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescribe() {
        return describe;
    }

    public ApiSubscribeResource setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    /**
     * The three category levels are independent fields. Nothing here requires that they be set
     * together or be consistent with one another.
     */
    public ApiCategory getParentCategory() {
        return parentCategory;
    }

    public ApiSubscribeResource setParentCategory(ApiCategory parentCategory) {
        this.parentCategory = parentCategory;
        return this;
    }

    public ApiCategory getCategory() {
        return category;
    }

    public ApiSubscribeResource setCategory(ApiCategory category) {
        this.category = category;
        return this;
    }

    public ApiCategory getSonCategory() {
        return sonCategory;
    }

    public ApiSubscribeResource setSonCategory(ApiCategory sonCategory) {
        this.sonCategory = sonCategory;
        return this;
    }

    /**
     * Free text, and this class does not check it against the types of the entries in
     * apiRequestParamList.
     */
    public String getSubscribeParamType() {
        return subscribeParamType;
    }

    public ApiSubscribeResource setSubscribeParamType(String subscribeParamType) {
        this.subscribeParamType = subscribeParamType;
        return this;
    }

    /**
     * Reuses ApiRequestParam, so each entry applies that class's null and length defaults when
     * read.
     */
    public List<ApiRequestParam> getApiRequestParamList() {
        return apiRequestParamList;
    }

    public ApiSubscribeResource setApiRequestParamList(List<ApiRequestParam> apiRequestParamList) {
        this.apiRequestParamList = apiRequestParamList;
        return this;
    }

    public String getSubscribeFlag() {
        return subscribeFlag;
    }

    public ApiSubscribeResource setSubscribeFlag(String subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
        return this;
    }

    public String getRequestExample() {
        return requestExample;
    }

    public ApiSubscribeResource setRequestExample(String requestExample) {
        this.requestExample = requestExample;
        return this;
    }

    /**
     * False unless set, which the field initializer spells out.
     */
    public boolean isModifyRuleStatus() {
        return modifyRuleStatus;
    }

    /**
     * Returns void, unlike the other setters here, so it must be called outside a setter chain.
     */
    public void setModifyRuleStatus(boolean modifyRuleStatus) {
        this.modifyRuleStatus = modifyRuleStatus;
    }
}
