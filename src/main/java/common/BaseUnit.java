package common;

/**
 * This class is the generic superclass of all symbolic units. 
 *
 */

public
class BaseUnit {

  /**
   * An index that uniquely identifies the unit being expressed.
   */
  private int index;

  /**
   * Used by the sub-class to construct a unit representation. 
   *
   * @param index a unique value that marks the object being created as
   * a unique unit representation
   */
  protected BaseUnit(int index) {
    // Uniqueness rests on the subclass; LengthUnit passes a running counter, and LengthConverter
    // uses the index as an array position.
    this.index = index;
  }

  /**
   * Returns the index of the unit being expressed.
   *
   * @return a unique number identifying the kind of unit being expressed
   */
  protected int getIndex() {
    return index;
  }

}
