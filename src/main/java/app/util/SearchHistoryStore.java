/*
 * Holds one process-wide, mutable list of search entries behind a static getter and setter. The
 * setter replaces the whole list and rejects null.
 */
package app.util;

import com.quavolio.commerce.data.DataSearchList;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryStore {
    private static List<DataSearchList> searchHistory = new ArrayList();

    /**
     * Returns the live list, not a copy, so changes reach every reader.
     */
    public static final List<DataSearchList> getSearchHistory() {
        return searchHistory;
    }

    public static final void setSearchHistory(List<DataSearchList> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        searchHistory = list;
    }
}
