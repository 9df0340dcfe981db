package org;

/**
 * The session cache SslHelper installs below API 19; the same store as A24.
 */
public class A17 extends A24 {
}
