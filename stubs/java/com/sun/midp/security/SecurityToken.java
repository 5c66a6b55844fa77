/*
 * Stand-in for the phone runtime's com.sun.midp.security.SecurityToken: the token the runtime
 * gives trusted system classes.
 */
package com.sun.midp.security;

/**
 * Has no members here, unlike the runtime's token, which answers permission checks.
 */
public class SecurityToken {
}
