package org.garrobex.account.sdk.login;

/**
 * Login listener with nothing to override; SdkConfig ignores it.
 */
public class LoginListenerAdapter {
}
