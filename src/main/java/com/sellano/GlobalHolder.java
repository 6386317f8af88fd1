/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.sellano;

public class GlobalHolder {
}
