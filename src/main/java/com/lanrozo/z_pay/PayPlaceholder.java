/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrozo.z_pay;

public class PayPlaceholder {
}
