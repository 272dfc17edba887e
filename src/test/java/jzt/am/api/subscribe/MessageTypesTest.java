/*
 * Checks that the PublishedDto and SubscribeDto setters return the object so they can be chained,
 * and that the values read back through the getters.
 */
package jzt.am.api.subscribe;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class MessageTypesTest {

    @Test
    void chainedSettersReturnTheMessage() {
        PublishedDto published = new PublishedDto().setSubscribeName("orders").setAppName("app");
        assertThat(published.getSubscribeName()).isEqualTo("orders");
        assertThat(published.getAppName()).isEqualTo("app");

        SubscribeDto<String> subscribe = new SubscribeDto<String>().setBranchId("FDG").setTransferObjects("order");
        // This setter is called unchained, so only the size of the stored list is checked.
        subscribe.setModificationList(Collections.singletonList(new DataChangeHistoryVo()));
        assertThat(subscribe.getBranchId()).isEqualTo("FDG");
        assertThat(subscribe.getTransferObjects()).isEqualTo("order");
        assertThat(subscribe.getModificationList()).hasSize(1);
    }
}
