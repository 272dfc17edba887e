/*
 * Customer data object with an id and a name; Lombok @Data generates its accessors.
 */
package jzt.am.example;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

@Data
public class CustomerDto {

    @Schema(title = "客户编号", required = true)
    private String custId;

    @Schema(title = "客户名称")
    private String custName;
}
