/*
 * Empty abstract class declaring no members or behavior of its own.
 */
package org.garrobex.account.sdk.login;

public abstract class AppCore {
}
