/*
 * Builds the smart-album analysis URL from the base host, the path and three query parameters. For
 * example, (5, 7, true) ends in ?paperId=5&classId=7&markType=1.
 */
package app.data.prefs;

public final class UrlBuilder {
    public static String buildSmartAlbumUrl(int accountUid, int classUid, boolean enable) {
        StringBuilder builder = new StringBuilder()
                .append(ApiUrl.BASE_HOST.getUrl())
                .append(ApiUrl.URL_ANALYSE_SMART_ALBUM.getUrl())
                .append("?paperId=")
                .append(accountUid)
                .append("&classId=")
                .append(classUid)
                .append("&markType=");
        // StringBuilder has no byte overload, so the value is appended as the int 1 or 0, not as a
        // character.
        byte markType;
        if (enable) {
            markType = 1;
        } else {
            markType = 0;
        }

        String url = builder
                .append(markType)
                .toString();
        return url;
    }
}
