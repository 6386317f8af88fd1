/*
 * Holds one mutable static int, backButton, shared process-wide and starting at 0.
 */
package com.sellano.util;

public class ConestantValue {

    public static int backButton =0;

}
