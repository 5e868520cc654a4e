/*
 * Holds a type code and the decoded text from a ZBar symbol; neither field changes after
 * construction.
 */
package com.dalveren.scanner;

import com.yanzhenjie.zbar.Symbol;

public class ScanResult2 {

  private int type;
  private String value;

  private ScanResult2(int type, String value) {
    this.type = type;
    this.value = value;
  }

  static ScanResult2 fromSymbol(Symbol symbol) {
    // A QR code becomes type 2 and every other symbol becomes 1, which decides the list it joins
    // in DetectionDispatcher.
    int type = symbol.getType() == Symbol.QRCODE ? 2 : 1;
    return new ScanResult2(type, symbol.getData());
  }

  public int getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "Code{" + "type=" + type + ", value=" + value + '}';
  }
}
