package com.chaos.plugin.iap.model;

public enum IAPResultStatus {
    SUCCESS, FAIL, NOT_SUPPORT, NOT_INSTALL
}
