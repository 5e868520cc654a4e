/*
 * Wraps a single public token string, null until assigned.
 */
package com.dalveren.spspdt.model;

public class TokenHolder {

    public String token;

}
