/*
 * Maps a subscription parameter name to the AM UI address that lists its values. It fills the UI
 * host template with an environment name reduced from the raw env string, then appends the path of
 * the matching enum constant.
 */
package jzt.am.api.utils;

/**
 * SubscribeParamOpUrlEnum
 * <p>
 * 订阅参数操作URL枚举(AM UI)
 * </p>
 *
 */

public enum SubscribeParamOpUrlEnum {
    BRANCH_ID("branchid", "/api/organization/list");

    private String paramName;
    private String url;

    private static final String UI_HOST = "http://am.ui.%s.company.example";

    SubscribeParamOpUrlEnum(String paramName, String url) {
        this.paramName = paramName;
        this.url = url;
    }

    public static String getOperationUrlByParamName(String paramName, String env) {
        // Checks run in order: an env string containing "dev" becomes "dev", then "pre", then
        // "prod". Any other value is put into the host template unchanged.
        if (env.contains("dev")) {
            env = "dev";
        } else if (env.contains("pre")) {
            env = "pre";
        } else if (env.contains("prod")) {
            env = "prod";
        }
        for (SubscribeParamOpUrlEnum value : SubscribeParamOpUrlEnum.values()) {
            if (value.paramName.equals(paramName)) {
                return String.format(UI_HOST, env) + value.url;
            }
        }
        // A parameter name that matches no constant exactly (the match is case-sensitive) gives
        // null.
        return null;
    }
}
