/*
 * Names the JavaScript API actions as public static string fields, each holding the service name a
 * caller sends, such as "showToast" for showToastAction.
 */
package plugin.jsapi;

public class ApiActions {

    /**
     * Field names end in Action while the values are the sent names; several values add a "get"
     * prefix the field lacks, as clientIdAction holds "getClientId".
     */
    public static String cloudAttributeAction = "getCloudAttribute";
    public static String playVideoAction = "playVideo";
    public static String cloudPropFileAttributeAction = "getCloudPropFileAttribute";
    public static String showToastAction = "showToast";
    public static String cleanCacheAction = "cleanCache";
    public static String clientIdAction = "getClientId";
    public static String textFileContentAction = "getTextFileContent";
    public static String customAction = "customAction";
    public static String versionNameAction = "getVersionName";
    public static String checkIsInstalledAction = "checkIsInstalled";
    public static String copyClipboardAction = "copyClipboard";
    public static String versionCodeAction = "getVersionCode";
    public static String emailToAction = "emailTo";
    public static String closePageAction = "closePage";
    public static String playAudioAction = "playAudio";
    public static String systemInfoAction = "getSystemInfo";
}
