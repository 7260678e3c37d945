/*
 * Plain JUnit tests, with no Robolectric, of PayConfig's static channel rules: how a list string
 * is split on "|", how its head picks the net type and how getPayType moves through the list.
 * defaultType is reset before each test because the tests change it.
 */
package com.qz;

import static org.junit.Assert.assertEquals;

import com.qz.pay.PayConfig;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Job 11: the pay channel rules. */
public class PayConfigTest {

    @Before
    public void localDefault() {
        PayConfig.defaultType = "qpay";
    }

    @Test
    public void changePaySdkTakesAListWithAKnownNameElseTheLocalDefault() {
        // An unknown name falls back to defaultType, and "default" splits defaultType itself on
        // "|".
        PayConfig.ChangePaySDK("lt|jl");
        assertEquals(List.of("lt", "jl"), PayConfig.PayNetTypeStr);
        PayConfig.ChangePaySDK("nothing");
        assertEquals(List.of("qpay"), PayConfig.PayNetTypeStr);
        PayConfig.defaultType = "ak|uucun";
        PayConfig.ChangePaySDK("default");
        assertEquals(List.of("ak", "uucun"), PayConfig.PayNetTypeStr);
    }

    @Test
    public void netTypeTakesTheHeadAndPayTypeWalksTheList() {
        PayConfig.ChangePaySDK("uucun|ak|jl");
        assertEquals(PayConfig.PayModeC, PayConfig.getNetType());
        // getPayNum is the list size here, 3.
        assertEquals(3, PayConfig.getPayNum());
        // Each call consumes one entry; after three calls PayTypeStr holds only "jl" and keeps it.
        assertEquals(PayConfig.PayModeD, PayConfig.getPayType());
        assertEquals(PayConfig.PayModeE, PayConfig.getPayType());
        assertEquals(PayConfig.PayModeA, PayConfig.getPayType()); // the last one stays
        assertEquals(List.of("jl"), PayConfig.PayTypeStr);
        PayConfig.ChangePaySDK("xqpay|lt");
        assertEquals(PayConfig.PayModeA, PayConfig.getNetType()); // an unknown head
        assertEquals(PayConfig.PayModeB, PayConfig.getPayType());
    }

    @Test
    public void anEmptyChannelListFallsBackToTheDefaultType() {
        PayConfig.PayNetTypeStr.clear();
        PayConfig.defaultType = "lt|qpay";
        // An empty list makes the net type come from defaultType split on "|", so the head "lt"
        // gives PayModeB.
        assertEquals(PayConfig.PayModeB, PayConfig.getNetType());
        assertEquals(List.of("lt", "qpay"), PayConfig.PayTypeStr);
        assertEquals(PayConfig.PayModeB, PayConfig.getdefaultType()); // appended behind the head
        // After getdefaultType the count is 4.
        assertEquals(4, PayConfig.getPayNum());
    }
}
