// Stand-in for FileDownloader's download fail reason holder (org.wlf.filedownloader, not served; named by its
// obfuscated name org.a.a.g.e): e.a is why a download failed, with its type and the server's response code.
package org.a.a.g;

public interface e {

    class a extends Exception {
        /** The url could not be reached. */
        public static final String f = "TYPE_URL_ILLEGAL";
        /** The server answered with an error code. */
        public static final String m = "TYPE_BAD_HTTP_RESPONSE_CODE";
        /** The network failed while downloading. */
        public static final String c_5 = "TYPE_NETWORK_DENIED";
        /** The file could not be written. */
        public static final String d = "TYPE_SAVE_FILE_NOT_EXIST";

        private final String type;
        private final int responseCode;

        public a(String type, int responseCode, String message, Throwable cause) {
            super(message, cause);
            this.type = type;
            this.responseCode = responseCode;
        }

        /** The type: one of the constants. */
        public String b() {
            return type;
        }

        /** The server's response code (0 when none came). */
        public int d() {
            return responseCode;
        }
    }
}
