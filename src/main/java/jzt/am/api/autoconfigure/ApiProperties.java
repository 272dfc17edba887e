/*
 * Spring Boot binds the "ams." configuration keys to these fields through Lombok-generated
 * setters. Scanning is on by default, subscriber scanning is off, and the other settings stay null
 * unless configured.
 */
package jzt.am.api.autoconfigure;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Generates the getters and setters that the configuration binder uses.
 */
@Data
@ConfigurationProperties(ApiProperties.PREFIX)
public class ApiProperties {
    /**
     * For example, ams.scanner-switch=false turns off scanning.
     */
    public static final String PREFIX = "ams";

    /**
     * 扫描am开关 默认开
     */
    private Boolean scannerSwitch = true;

    /**
     * 扫描消息订阅方开关
     */
    private Boolean subscriberScannerSwitch = false;

    /**
     * 接口文档生成的注册地址
     */
    private String apiHost;

    /**
     * 接口文档生成的注册地址-Debug
     */
    private String apiDebugHost;

    /**
     * swagger扫描路径.注意是这个包下的所有文件
     */
    private String scannerPackagePath;

    /**
     * 扫描排除的包路径
     */
    private String excludePackagePath;

    /**
     * 环境标识
     */
    private String env;

    /**
     * 订阅地址标识
     */
    private String subscriberFlag;
}
