package jzt.am.api.subscribe;

import lombok.Data;

/**
 * <p>
 * 发布者修改参数
 * </P>
 *
 */
@Data
public class SubscriberModifyParamVo {

    // 参数名
    private String paramName;
    // 描述
    private String describe;
    // 存在现有系统
    private boolean exitStatus;
}
