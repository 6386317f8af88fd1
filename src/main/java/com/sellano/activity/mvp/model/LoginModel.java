/*
 * Declares an empty login model class with no fields or methods.
 */
package com.sellano.activity.mvp.model;

public class LoginModel {

}
