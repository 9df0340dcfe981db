package app.telemetry;

/** Defaults of the cloud config client: config-list addresses and the framing of its requests. */
public final class CloudConstants {
    /** Frame type byte of the config-list request; the reply carries it back as its marker. */
    public static final byte TYPE_CONFIG_LIST = 0x21;
    /** Key the request and reply bodies are XOR'd with after deflating. */
    public static final byte XOR_KEY = 0x5a;

    private CloudConstants() {
    }

    public static final class Keys {
        private Keys() {
        }

        /** Config-list address of debug builds. */
        public static String getDefaultName() {
            return "https://u.service.example/getconf?debug=1";
        }

        public static String getFallbackName() {
            return "https://u.service.example/getconf";
        }
    }
}
