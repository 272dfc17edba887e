package jzt.am.api.subscribe;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 * 数据修改历史
 * </P>
 *
 */
@Getter
@Setter
public class DataChangeHistoryVo implements Serializable {

    // 表名
    private String tableName;
    // 属性名
    private String propertyName;
    // 字段名
    private String fieldName;
}
