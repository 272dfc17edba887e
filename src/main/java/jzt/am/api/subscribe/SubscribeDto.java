/*
 * Wraps a payload of type T for subscribers. It carries the branch ID the payload belongs to, an
 * integer operation type, and the list of changed properties, each described by a
 * DataChangeHistoryVo. Lombok generates chained accessors, except for the setters and getter
 * written out here, which Lombok does not replace.
 */
package jzt.am.api.subscribe;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * SubscribeDto
 * <p>
 * 订阅dto
 * </p>
 *
 */

@Getter
@Setter
@Accessors(chain = true)
public class SubscribeDto<T> implements Serializable {


    /**
     * 当前服务管理的授权机构ID
     */
    private String branchId;

    /**
     * 传输对象
     */
    private T transferObjects;
    /**
     * 操作类型
     */
    private int opType;
    /**
     * 修改的属性清单
     */
    private List<DataChangeHistoryVo> modificationList;


    public SubscribeDto() {
    }

    /**
     * Only branch and payload are set here; opType stays 0 and modificationList stays null.
     */
    public SubscribeDto(String branchId, T transferObjects) {
        this.branchId = branchId;
        this.transferObjects = transferObjects;
    }

    /**
     * The list parameter is a raw List, so its elements are not checked to be DataChangeHistoryVo
     * instances.
     */
    public SubscribeDto(String branchId, T transferObjects, int opType,List modificationList) {
        this.branchId = branchId;
        this.transferObjects = transferObjects;
        this.opType = opType;
        this.modificationList = modificationList;
    }

    /**
     * Because this setter is written by hand and returns void, it cannot be chained like the
     * generated setters.
     */
    public void setOpType(int opType) {
        this.opType = opType;
    }

    /**
     * Returns the raw list, which is null unless it was set.
     */
    public List getModificationList() {
        return modificationList;
    }

    public void setModificationList(List modificationList) {
        this.modificationList = modificationList;
    }

}
