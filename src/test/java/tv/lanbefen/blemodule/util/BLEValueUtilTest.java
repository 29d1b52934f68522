/*
 * Checks getCheckValue, which sums the hex bytes and keeps the low byte as two digits, so ff plus
 * 02 is 0x101 and gives 01.
 */
package tv.lanbefen.blemodule.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BLEValueUtilTest {
    @Test
    public void checksumIsLowByteOfTheByteSumInTwoDigits() {
        assertEquals("c1", BLEValueUtil.getCheckValue("23" + "0e11" + "0102" + "0010" + "48" + "0123"));
        assertEquals("01", BLEValueUtil.getCheckValue("ff02"));
    }
}
