package org.n.account.parts.api;

public interface Account {
    String getNickname();

    String getSupaNo();
}
