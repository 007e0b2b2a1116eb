package common;

/**
 * Defines routines for converting between various Postscript units of length.
 *
 */

public
class LengthConverter {

  /**
   * A matrix of conversion factors for four length units: points,
   * meters, centimeters, and inches.
   */
  private static double[][] factors = new double[LengthUnit.getCount()][LengthUnit.getCount()];

  static {
    // Rows are the source unit, columns the target. The array is sized from LengthUnit.getCount(),
    // which first initialises LengthUnit and so returns 4.
    factors[LengthUnit.POINT.getIndex()][LengthUnit.POINT.getIndex()] =
	1;
    factors[LengthUnit.METER.getIndex()][LengthUnit.METER.getIndex()] =
	1;
    factors[LengthUnit.CENTIMETER.getIndex()][LengthUnit.CENTIMETER.getIndex()] =
	1;
    factors[LengthUnit.INCH.getIndex()][LengthUnit.INCH.getIndex()] =
	1;

    // A point is 1/72 inch: 0.0254 / 72 ≈ 0.000352778 m.
    factors[LengthUnit.POINT.getIndex()][LengthUnit.METER.getIndex()] =
	0.00035277777778;
    factors[LengthUnit.POINT.getIndex()][LengthUnit.CENTIMETER.getIndex()] =
	0.035277777778;
    factors[LengthUnit.POINT.getIndex()][LengthUnit.INCH.getIndex()] =
	0.013888888889;

    // Each direction is rounded on its own, so a round trip is inexact: 1 m gives 2834.64 pt,
    // which gives about 0.999998 m.
    factors[LengthUnit.METER.getIndex()][LengthUnit.POINT.getIndex()] =
	2834.64;
    factors[LengthUnit.METER.getIndex()][LengthUnit.CENTIMETER.getIndex()] =
	100;
    factors[LengthUnit.METER.getIndex()][LengthUnit.INCH.getIndex()] =
	39.37;

    factors[LengthUnit.CENTIMETER.getIndex()][LengthUnit.POINT.getIndex()] =
	28.34643;
    factors[LengthUnit.CENTIMETER.getIndex()][LengthUnit.METER.getIndex()] =
	0.01;
    factors[LengthUnit.CENTIMETER.getIndex()][LengthUnit.INCH.getIndex()] =
	0.3937;

    factors[LengthUnit.INCH.getIndex()][LengthUnit.POINT.getIndex()] =
	72.0;
    factors[LengthUnit.INCH.getIndex()][LengthUnit.METER.getIndex()] =
	0.0254;
    factors[LengthUnit.INCH.getIndex()][LengthUnit.CENTIMETER.getIndex()] =
	2.54;
  }

  /**
   * Returns the factor that converts a length in one Postscript unit to another. 
   *
   * @param fromUnit the unit to convert from
   * @param toUnit the unit to convert to
   * @return the conversion factor from the first unit to the second
   */
  public static double convert(LengthUnit fromUnit, LengthUnit toUnit) {
    // Multiply a length by this factor; the same unit on both sides gives 1.
    return factors[fromUnit.getIndex()][toUnit.getIndex()];
  }

}
