package io.zaltalia.rdr2map.data.store;

import kotlin.Metadata;

/* Holds the CategoryId and TagId type aliases */
@Metadata(
        bv = {1, 0, 3},
        k = 2,
        d1 = {"\u0000\b\n\u0002\u0010\b\n\u0002\b\u0003*\n\u0010\u0001\"\u00020\u00002\u00020\u0000*\n\u0010\u0002\"\u00020\u00002\u00020\u0000\u00a8\u0006\u0003"},
        d2 = {"", "CategoryId", "TagId", "app_newWorldRelease"},
        mv = {1, 4, 0}
)
public final class StoreTypeAliases {
}
