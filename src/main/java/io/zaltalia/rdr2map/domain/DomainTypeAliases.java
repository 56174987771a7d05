package io.zaltalia.rdr2map.domain;

import kotlin.Metadata;

// Holds the LocationId, NoteId and RegionId type aliases
@Metadata(
        bv = {1, 0, 3},
        k = 2,
        d1 = {"\u0000\u000e\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003*\n\u0010\u0001\"\u00020\u00002\u00020\u0000*\n\u0010\u0003\"\u00020\u00022\u00020\u0002*\n\u0010\u0004\"\u00020\u00002\u00020\u0000\u00a8\u0006\u0005"},
        d2 = {"", "LocationId", "", "NoteId", "RegionId", "app_newWorldRelease"},
        mv = {1, 4, 0}
)
public final class DomainTypeAliases {
}
