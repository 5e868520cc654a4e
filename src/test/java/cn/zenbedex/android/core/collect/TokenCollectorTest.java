package cn.zenbedex.android.core.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenCollectorTest {

    @Test
    public void eachItemHoldsItsValueOrTheErrorItsProviderMet() {
        TokenCollector collector = new TokenCollector();
        collector.setResultT35(() -> "pixel");
        collector.setResultT47(() -> {
            throw new SecurityException("no permission");
        });

        assertTrue(collector.resultT35.ok);
        assertEquals("pixel", collector.resultT35.value);
        assertFalse(collector.resultT47.ok);
        assertEquals("SecurityException:no permission", collector.resultT47.error);
    }
}
