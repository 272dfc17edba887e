/*
 * Holds the base host for each environment and the shared call path for registering with the AMS
 * service. It also holds the result codes that the registration callback returns.
 */
package jzt.am.api.constant;

/**
 * @Description:获取请求am-center服务
 */
public interface AmsConstant {
    

    /** AMS接口回调域名*/
    String AMS_DEV_HOST = "http://am.register.dev.internal.example/";
    String AMS_PRE_HOST = "http://am.register.pre.internal.example/";
    String AMS_PROD_HOST = "http://am.register.prod.internal.example/";
    String AMS_UAT_HOST = "http://uatam.register.pre.internal.example/";
    String AMS_TEST_HOST = "http://register-test.dev.internal.example/";
    /**
     * Appended to one of the hosts above. Each host already ends with a slash, so this path starts
     * without one.
     */
    String CALL_PATH = "api/register/callAmsRegister";

    String CALL_BACK_CODE = "000000" ;// 成功

    String CALL_BACK_EXIST_CODE = "000001" ;// 已经存在

    String CALL_BACK_FAIL_CODE = "000002" ;// 注册失败

}
