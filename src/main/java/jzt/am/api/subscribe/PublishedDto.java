/*
 * Holds one published subscription message: the subscription's name and flag, when it was
 * published, the publishing application's name, and a payload typed only as Object. The Lombok
 * setters are chained and return the instance, so a message can be filled in one expression.
 */
package jzt.am.api.subscribe;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * <p>
 * 订阅参数发布实体
 * </P>
 *
 */
@Getter
@Setter
@Accessors(chain = true)
public class PublishedDto implements Serializable {

    /**
     * 订阅名称
     */
    private String subscribeName;

    /**
     * 订阅标识
     */
    private String subscribeFlag;

    /**
     * 发布时间
     */
    private Date createTime;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 发布数据
     */
    private Object data;

    /**
     * Sets all five fields as given. No argument is checked, so any of them may be null.
     */
    public PublishedDto(String subscribeName, String subscribeFlag, Date createTime, String appName, Object data) {
        this.subscribeName = subscribeName;
        this.subscribeFlag = subscribeFlag;
        this.createTime = createTime;
        this.appName = appName;
        this.data = data;
    }

    /**
     * Leaves every field null, so a message can be filled afterwards through the chained setters.
     */
    public PublishedDto() {
    }
}
