/*
 * Checks that LengthConverter.convert(from, to) gives how many of the second unit make one of the
 * first, that LengthUnit counts four units, and that Logger.getLogger hands back a
 * common.log.SimpleLogger.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Converting lengths between PostScript units, and the library's logger. */
public class LengthConverterTest {

    @Test
    public void convertsBetweenUnits() {
        // Three inches at 72 points each make 216 points.
        assertEquals(72.0 * 3, 3 * LengthConverter.convert(LengthUnit.INCH, LengthUnit.POINT), 1e-9);
        assertEquals(2.54, LengthConverter.convert(LengthUnit.INCH, LengthUnit.CENTIMETER), 1e-9);
        // The same unit must give exactly 1, so the tolerance is zero.
        assertEquals(1.0, LengthConverter.convert(LengthUnit.METER, LengthUnit.METER), 0);
        assertEquals(0.01, LengthConverter.convert(LengthUnit.CENTIMETER, LengthUnit.METER), 1e-12);
        assertEquals(4, LengthUnit.getCount());
    }

    @Test
    public void loggerFallsBackToTheDefault() {
        Logger logger = Logger.getLogger(LengthConverterTest.class);
        assertTrue(logger instanceof common.log.SimpleLogger);
    }
}
