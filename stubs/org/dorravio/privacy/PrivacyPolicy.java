package org.dorravio.privacy;

/** TEMPORARY, vip worktree only: stands in for the config part's PrivacyPolicy so Bridge compiles. */
public interface PrivacyPolicy {
}
