/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrozo.z_login_registered;

public class LoginPlaceholder {}
