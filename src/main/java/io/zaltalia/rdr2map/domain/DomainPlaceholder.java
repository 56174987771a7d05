package io.zaltalia.rdr2map.domain;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\u0006"},
        d2 = {"Lio/zaltalia/rdr2map/domain/f;", "", "Lkotlin/q1;", "a", "<init>", "()V", "app_newWorldRelease"},
        mv = {1, 4, 0}
)
public final class DomainPlaceholder {
    // Does nothing.
    public final void update() {
    }
}
