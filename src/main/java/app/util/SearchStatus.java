/*
 * Maps search status codes 0 through 7 to their constant names as strings.
 */
package app.util;

public final class SearchStatus {
    public static final String searchStatusName(int status) {
        switch (status) {
            case 0:
                return "SEARCH_VOICE";
            case 1:
                return "SEARCH_INPUTTEXT";
            case 2:
                return "SEARCH_RETRY";
            case 3:
                return "SEARCH_NETWORK_UNAVAILABLE";
            case 4:
                return "SEARCH_SERVER_BUSY";
            case 5:
                return "SEARCH_INIT_SLIDEGUIDE_SHOW";
            case 6:
                return "SEARCH_ALL_CLEAR";
            case 7:
                return "SEARCH_DATA_IS_EMPTY";
            // Negative values and anything above 7 land here; for example, 8 gives "Unknown".
            default:
                return "Unknown";
        }
    }
}
