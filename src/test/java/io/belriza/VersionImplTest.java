/*
 * Checks that VersionImpl packs the major into the high 32 bits and the minor into the low ones: 4
 * × 2^32 + 31 = 17179869215, which unpacks to 4, 31 and "4.31".
 */
package io.belriza;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionImplTest {

    @Test
    public void packsMajorHighAndMinorLow() {
        VersionImpl version = new VersionImpl(4, 31);
        assertEquals(17179869215L, version.getVersionLong());

        Version unpacked = new VersionImpl(17179869215L);
        assertEquals(4, unpacked.getMajor());
        assertEquals(31, unpacked.getMinor());
        assertEquals("4.31", unpacked.getName());
    }

    @Test
    public void negativeMinorKeepsMajor() {
        // A negative minor leaves the major at 4 and reads back as -1.
        VersionImpl version = new VersionImpl(4, -1);
        assertEquals(4, version.getMajor());
        assertEquals(-1, version.getMinor());
    }
}
