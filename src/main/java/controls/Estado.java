/*
 * Compliance state of a control, with its display text, cell colour and saved form; fromSave reads
 * the saved form back, so every toSave value returns its own constant.
 */
package controls;

import java.awt.Color;

public enum Estado {
  NOSE,
  NA,
  NO,
  PARCIAL,
  OK;
  
  @Override
  public String toString() {
    switch (this) {
    case NOSE: return "";
    case NA: return "n.a.";
    case NO: return "no";
    case PARCIAL: return "parcial";
    case OK: return "ok";
    default: return this.name();
    }
  }
  
  public Color toColor() {
    switch (this) {
    case NOSE: return Color.WHITE;
    case NA: return Color.LIGHT_GRAY;
    case NO: return Color.RED;
    case PARCIAL: return Color.ORANGE;
    case OK: return Color.GREEN;
    default: return Color.WHITE;
    }
  }
  
  public String toSave() {
    switch (this) {
    case NOSE: return "";
    case NA: return "-";
    case NO: return "0.0";
    case PARCIAL: return "0.5";
    case OK: return "1.0";
    default: return "";
    }
  }
  
  /**
   * Null or empty gives NOSE and "-" gives NA. Other text is read as a number and banded: below
   * 0.11 is NO, above 0.89 is OK, the rest PARCIAL, so "0.5" gives PARCIAL and "0.95" gives OK.
   * Text that is not a number returns null, not NOSE.
   */
  public static Estado fromSave(String e) {
    if(e == null) return NOSE;
    if(e.length() == 0) return NOSE;
    if(e.equals("-")) return NA;
    double nivel;
    try {
      nivel = Double.parseDouble(e);
    }
    catch(NumberFormatException nfe) {
      return null;
    }
    if(nivel < 0.11) return NO;
    if(nivel > 0.89) return OK;
    return PARCIAL;
  }
}
