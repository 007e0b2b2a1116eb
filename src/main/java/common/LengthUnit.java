package common;

/**
 * Creates symbolic units of length measurement. 
 *
 */

public
class LengthUnit extends BaseUnit {

  /**
   * A counter for the number of units defined. Used to uniquely
   * identify newly created units.
   */
  private static int    count = 0;

  /**
   * Used to express the Postscript point unit.
   */
  public static LengthUnit POINT = new LengthUnit();

  /**
   * Used to express the metric and Postscipt meter units.
   */
  public static LengthUnit METER = new LengthUnit();

  /**
   * Used to express the metric centimeter unit.
   */
  public static LengthUnit CENTIMETER = new LengthUnit();

  /**
   * Used to express the inch unit.
   */
  public static LengthUnit INCH  = new LengthUnit();

  /**
   * Private constructor to ensure that only the static POINT, METER,
   * CENTIMETER, and INCH units can be constructed.
   */
  private LengthUnit() {

    // Post-increment numbers POINT 0, METER 1, CENTIMETER 2, INCH 3 in declaration order. count
    // must stay declared above these fields, or its initialiser would reset it to 0.
    super(count++);
  }

  /**
   * Returns the number of units that have been created.
   *
   * @return the number of units defined
   */
  public static int getCount() {
 
    return count;
  }

}
