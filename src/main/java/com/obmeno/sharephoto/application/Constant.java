/*
 * Holds one shared, public, reassignable string that starts as "token".
 */
package com.obmeno.sharephoto.application;

public class Constant {
    public static String token = "token";
}
