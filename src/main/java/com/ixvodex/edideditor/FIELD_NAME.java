/*
 * Pairs each named constant with a fixed integer index, 0 through 7 in declaration order, read
 * through getIndex.
 */
package com.ixvodex.edideditor;

public enum FIELD_NAME
{
  HEADER(0),
  ID_MAN_NAME(1),
  ID_PROD_CODE(2),
  ID_SERIAL_NUM(3),
  WK_OF_MANUFACTURE(4),
  YR_OF_MANUFACTURE(5),
  VERSION(6),
  REVISION(7);

  /**
   * Each value currently equals the constant's ordinal, but getIndex returns this stored value
   * rather than ordinal().
   */
  private final int index;

  private FIELD_NAME(int index)
  {
    this.index = index;
  }

  public int getIndex()
  {
    return index;
  }
}
