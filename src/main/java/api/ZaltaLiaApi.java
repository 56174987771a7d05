package api;

import g6.e_2;
import g6.f_2;
import g6.o_2;
import g6.p_2;
import g6.s_2;
import g6.t_2;

import app.config.AppConfig;

import io.zaltalia.rdr2map.backend.api.UpdateFoundLocationsBody;
import io.zaltalia.rdr2map.backend.request.VerifyPurchaseRequestBody;
import io.zaltalia.rdr2map.model.GameData;
import io.zaltalia.rdr2map.model.Note;
import io.zaltalia.rdr2map.model.SearchResult;
import io.zaltalia.rdr2map.model.TagFilters;
import io.zaltalia.rdr2map.model.User;
import io.reactivex.i0_2;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = "\0d\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0010\u0006\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001:\u00015J\u0018\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'J\u0018\u0010\n\u001a\b\u0012\u0004\u0012\u00020\t0\u00042\b\b\u0001\u0010\b\u001a\u00020\u0007H'J\"\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\r0\u00042\b\b\u0001\u0010\u000b\u001a\u00020\u00072\b\b\u0001\u0010\f\u001a\u00020\u0007H'JT\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\r0\u00042\b\b\u0001\u0010\u000f\u001a\u00020\u00072\b\b\u0001\u0010\u000b\u001a\u00020\u00072\b\b\u0001\u0010\f\u001a\u00020\u00072\b\b\u0001\u0010\u0010\u001a\u00020\u00072\b\b\u0001\u0010\u0011\u001a\u00020\u00072\b\b\u0001\u0010\u0013\u001a\u00020\u00122\b\b\u0003\u0010\u0014\u001a\u00020\u0007H'J\u000e\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\r0\u0004H'J\u0012\u0010\u001a\u001a\u00020\u00192\b\b\u0001\u0010\u0018\u001a\u00020\u0017H'J\u0012\u0010\u001c\u001a\u00020\u00192\b\b\u0001\u0010\u001b\u001a\u00020\u0012H'J\u0012\u0010\u001d\u001a\u00020\u00192\b\b\u0001\u0010\u001b\u001a\u00020\u0012H'J\u0012\u0010\u001f\u001a\u00020\u00192\b\b\u0001\u0010\u001e\u001a\u00020\u0012H'J\u0012\u0010 \u001a\u00020\u00192\b\b\u0001\u0010\u001e\u001a\u00020\u0012H'JL\u0010)\u001a\b\u0012\u0004\u0012\u00020(0\u00042\b\b\u0001\u0010!\u001a\u00020\u00072\b\b\u0001\u0010\"\u001a\u00020\u00072\n\b\u0001\u0010#\u001a\u0004\u0018\u00010\u00072\b\b\u0001\u0010%\u001a\u00020$2\b\b\u0001\u0010&\u001a\u00020$2\b\b\u0001\u0010'\u001a\u00020\u0012H'JV\u0010+\u001a\b\u0012\u0004\u0012\u00020(0\u00042\b\b\u0001\u0010*\u001a\u00020\u00072\b\b\u0001\u0010!\u001a\u00020\u00072\b\b\u0001\u0010\"\u001a\u00020\u00072\n\b\u0001\u0010#\u001a\u0004\u0018\u00010\u00072\b\b\u0001\u0010%\u001a\u00020$2\b\b\u0001\u0010&\u001a\u00020$2\b\b\u0001\u0010'\u001a\u00020\u0012H'J\u0012\u0010,\u001a\u00020\u00192\b\b\u0001\u0010*\u001a\u00020\u0007H'J\u0012\u0010/\u001a\u00020\u00192\b\b\u0001\u0010.\u001a\u00020-H'J*\u00103\u001a\u00020\u00192\b\b\u0001\u00100\u001a\u00020\u00122\n\b\u0001\u00101\u001a\u0004\u0018\u00010\u00072\n\b\u0001\u00102\u001a\u0004\u0018\u00010\u0007H'J\u000e\u00105\u001a\b\u0012\u0004\u0012\u0002040\u0004H'\u00a8\u00066",
        d2 = {"Li4/a;", "", "", "isMapbox", "Lio/reactivex/i0;", "Lio/zaltalia/rdr2map/model/GameData;", "n", "", "query", "Lio/zaltalia/rdr2map/model/SearchResult;", "m", "email", "password", "Lio/zaltalia/rdr2map/model/User;", "f", "username", "passwordConfirmation", "recaptchaToken", "", "referringGameId", "platform", "g", "l", "Lio/zaltalia/rdr2map/backend/api/UpdateFoundLocationsBody;", "foundLocationsBody", "Lio/reactivex/a;", "c", "locationId", "j", "b", "categoryId", "h", "p", "title", "description", "color", "", "latitude", "longitude", "mapId", "Lio/zaltalia/rdr2map/model/Note;", "o", "noteId", "d", "e", "Lio/zaltalia/rdr2map/backend/request/VerifyPurchaseRequestBody;", "body", "i", "gameId", "categoryIds", "tagIds", "k", "Lio/zaltalia/rdr2map/model/TagFilters;", "a", "app_newWorldRelease"},
        k = 1,
        mv = {1, 4, 0}
)
public interface ZaltaLiaApi {
    Companion COMPANION = Companion.INSTANCE;

    @f_2("/api/v1/nazar-cycles")
    @d6.d_2
    i0_2<TagFilters> getNazarCycles();

    @g6.b_2("/api/v1/user/locations/{id}")
    @d6.d_2
    io.reactivex.a_2 removeFoundLocation(@s_2("id") int locationId);

    @o_2("/api/v1/user/locations")
    @d6.d_2
    io.reactivex.a_2 updateFoundLocations(@g6.a_2 @d6.d_2 UpdateFoundLocationsBody foundLocationsBody);

    @e_2
    @p_2("/api/v1/user/notes/{id}")
    @d6.d_2
    i0_2<Note> updateNote(@s_2("id") @d6.d_2 String noteId, @g6.c_2("title") @d6.d_2 String title,
            @g6.c_2("description") @d6.d_2 String description, @g6.c_2("color") @d6.e_2 String color,
            @g6.c_2("latitude") double latitude, @g6.c_2("longitude") double longitude,
            @g6.c_2("map_id") int mapId);

    @g6.b_2("/api/v1/user/notes/{id}")
    @d6.d_2
    io.reactivex.a_2 deleteNote(@s_2("id") @d6.d_2 String noteId);

    @e_2
    @o_2("/api/v1/login")
    @d6.d_2
    i0_2<User> login(@g6.c_2("email") @d6.d_2 String email, @g6.c_2("password") @d6.d_2 String password);

    @e_2
    @o_2("/api/v1/register")
    @d6.d_2
    i0_2<User> register(@g6.c_2("username") @d6.d_2 String username, @g6.c_2("email") @d6.d_2 String email,
            @g6.c_2("password") @d6.d_2 String password,
            @g6.c_2("password_confirmation") @d6.d_2 String passwordConfirmation,
            @g6.c_2("recaptcha") @d6.d_2 String recaptchaToken, @g6.c_2("referring_game_id") int referringGameId,
            @g6.c_2("platform") @d6.d_2 String platform);

    @e_2
    @o_2("/api/v1/user/categories")
    @d6.d_2
    io.reactivex.a_2 addCategory(@g6.c_2("category") int categoryId);

    @o_2("/api/v1/verify-purchase/google-play")
    @d6.d_2
    io.reactivex.a_2 verifyPurchase(@g6.a_2 @d6.d_2 VerifyPurchaseRequestBody body);

    @p_2("/api/v1/user/locations/{id}")
    @d6.d_2
    io.reactivex.a_2 addFoundLocation(@s_2("id") int locationId);

    @e_2
    @o_2("/api/v1/account/reset")
    @d6.d_2
    io.reactivex.a_2 resetProgress(@g6.c_2("game_id") int gameId, @g6.c_2("category_ids") @d6.e_2 String categoryIds,
            @g6.c_2("tag_ids") @d6.e_2 String tagIds);

    @f_2("/api/v1/user/full")
    @d6.d_2
    i0_2<User> getUser();

    @f_2("/api/v1/search")
    @d6.d_2
    i0_2<SearchResult> search(@t_2("query") @d6.d_2 String query);

    @f_2("/api/v1/game/full?expand=true")
    @d6.d_2
    i0_2<GameData> getGameData(@t_2("mapbox") boolean isMapbox);

    @e_2
    @o_2("/api/v1/user/notes")
    @d6.d_2
    i0_2<Note> createNote(@g6.c_2("title") @d6.d_2 String title, @g6.c_2("description") @d6.d_2 String description,
            @g6.c_2("color") @d6.e_2 String color, @g6.c_2("latitude") double latitude,
            @g6.c_2("longitude") double longitude, @g6.c_2("map_id") int mapId);

    @g6.b_2("/api/v1/user/categories/{id}")
    @d6.d_2
    io.reactivex.a_2 removeCategory(@s_2("id") int categoryId);

    @Metadata(
            bv = {1, 0, 3},
            d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bR\u0019\u0010\u0003\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
            d2 = {"i4/a$a", "", "", "BASE_URL", "Ljava/lang/String;", "a", "()Ljava/lang/String;", "<init>", "()V", "app_newWorldRelease"},
            k = 1,
            mv = {1, 4, 0}
    )
    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        @d6.d_2
        private static final String BASE_URL;

        static {
            BASE_URL = AppConfig.INSTANCE.getGameConfig().getBaseUrl();
        }

        private Companion() {}

        @d6.d_2
        public final String getBaseUrl() {
            return BASE_URL;
        }
    }

    @Metadata(
            bv = {1, 0, 3},
            d1 = {},
            d2 = {},
            k = 3,
            mv = {1, 4, 0}
    )
    public static final class RegisterDefaults {
        // Fills in the default platform when bit 0x40 of the mask marks it as omitted.
        public static i0_2 registerWithDefaults(ZaltaLiaApi api, String username, String email, String password, String passwordConfirmation, String recaptchaToken, int referringGameId, String platform, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
            } else {
                if ((defaultsMask & 64) != 0) {
                    platform = "android_app";
                }

                return api.register(username, email, password, passwordConfirmation, recaptchaToken, referringGameId, platform);
            }
        }
    }
}
