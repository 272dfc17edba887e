/*
 * Covers three small helpers: the operation URL lookup for subscription rule parameters, topic
 * naming from @SubscribeParam, and the category id fragment.
 */
package jzt.am.api.utils;

import static org.assertj.core.api.Assertions.assertThat;

import jzt.am.api.annotations.SubscribeParam;
import jzt.am.api.domain.ApiCategory;

import org.junit.jupiter.api.Test;

class HelpersTest {

    /**
     * Leaves withSource and withEnv at their defaults, which the expected topic shows are both on.
     */
    @SubscribeParam(topic = "order", source = "erp")
    static class WithSourceAndEnv {
    }

    @SubscribeParam(topic = "order", source = "erp", withSource = false, withEnv = false)
    static class TopicOnly {
    }

    @Test
    void operationUrlReducesTheEnvAndKnowsOnlyItsParams() {
        // The environment is reduced to its base: fat-dev maps to the dev host, newpre to pre,
        // prod2 to prod, and local stays local.
        assertThat(SubscribeParamOpUrlEnum.getOperationUrlByParamName("branchid", "fat-dev"))
                .isEqualTo("http://am.ui.dev.company.example/api/organization/list");
        assertThat(SubscribeParamOpUrlEnum.getOperationUrlByParamName("branchid", "newpre"))
                .isEqualTo("http://am.ui.pre.company.example/api/organization/list");
        assertThat(SubscribeParamOpUrlEnum.getOperationUrlByParamName("branchid", "prod2"))
                .isEqualTo("http://am.ui.prod.company.example/api/organization/list");
        assertThat(SubscribeParamOpUrlEnum.getOperationUrlByParamName("branchid", "local"))
                .isEqualTo("http://am.ui.local.company.example/api/organization/list");
        // A parameter name with no entry gives null.
        assertThat(SubscribeParamOpUrlEnum.getOperationUrlByParamName("custid", "prod")).isNull();
    }

    @Test
    void topicAddsSourceAndEnvWhenAsked() {
        // setENV is called on an instance, but the static getTopic sees its value, so the suffix
        // is held statically.
        new TopicUtils().setENV("-uat");
        // With both flags on, the parts are joined: order, -erp and the suffix -uat give
        // order-erp-uat.
        assertThat(TopicUtils.getTopic(WithSourceAndEnv.class.getAnnotation(SubscribeParam.class))).isEqualTo("order-erp-uat");
        assertThat(TopicUtils.getTopic(TopicOnly.class.getAnnotation(SubscribeParam.class))).isEqualTo("order");
    }

    @Test
    void categoryIdFragmentDependsOnItsLength() {
        // The fragment depends on the id: -1 gives an empty fragment, the one-digit 5 stays bare,
        // and the three-digit 110 gets a leading dot.
        assertThat(ApiCategory.getCategoryId(new ApiCategory(-1L, null)).toString()).isEmpty();
        assertThat(ApiCategory.getCategoryId(new ApiCategory(5L, "x")).toString()).isEqualTo("5");
        assertThat(ApiCategory.getCategoryId(new ApiCategory(110L, "x")).toString()).isEqualTo(".110");
    }
}
