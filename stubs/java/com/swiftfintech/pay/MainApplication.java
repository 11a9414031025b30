// Stand-in for the SwiftPass (威富通) pay SDK's MainApplication constants (not served by Maven Central):
// the trade types the pay fragments set and the mini-program flag the WXEntryActivity classes read.
// Nothing here starts a mini-program pay, so the flag stays false unless a test sets it.
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "PAY_WX_WAP";
    public static final String PAY_MINI_PROGRAM = "PAY_MINI_PROGRAM";

    public static boolean MINI_PROGRAM_TAG = false;
}
