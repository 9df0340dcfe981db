// Stand-in for the MSA OAID SDK's helper (org.bun.mittmdid.help.MiitHelper), which no registry
// serves. This machine has no OAID provider, so there is no OAID to give.
package org.bun.mittmdid.help;

public class MiitHelper {
    public static String getOAID() {
        return null;
    }
}
