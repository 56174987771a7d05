package api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import app.config.AppConfig;

import io.zaltalia.rdr2map.backend.api.UpdateFoundLocationsBody;
import io.zaltalia.rdr2map.backend.request.VerifyPurchaseRequestBody;
import io.zaltalia.rdr2map.model.GameData;
import io.zaltalia.rdr2map.model.Note;
import io.zaltalia.rdr2map.model.SearchResult;
import io.zaltalia.rdr2map.model.TagFilters;
import io.zaltalia.rdr2map.model.User;
import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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

    @GET("/api/v1/nazar-cycles")
    @NotNull
    Single<TagFilters> getNazarCycles();

    @DELETE("/api/v1/user/locations/{id}")
    @NotNull
    Completable removeFoundLocation(@Path("id") int locationId);

    @POST("/api/v1/user/locations")
    @NotNull
    Completable updateFoundLocations(@Body @NotNull UpdateFoundLocationsBody foundLocationsBody);

    @FormUrlEncoded
    @PUT("/api/v1/user/notes/{id}")
    @NotNull
    Single<Note> updateNote(@Path("id") @NotNull String noteId, @Field("title") @NotNull String title,
            @Field("description") @NotNull String description, @Field("color") @Nullable String color,
            @Field("latitude") double latitude, @Field("longitude") double longitude,
            @Field("map_id") int mapId);

    @DELETE("/api/v1/user/notes/{id}")
    @NotNull
    Completable deleteNote(@Path("id") @NotNull String noteId);

    @FormUrlEncoded
    @POST("/api/v1/login")
    @NotNull
    Single<User> login(@Field("email") @NotNull String email, @Field("password") @NotNull String password);

    @FormUrlEncoded
    @POST("/api/v1/register")
    @NotNull
    Single<User> register(@Field("username") @NotNull String username, @Field("email") @NotNull String email,
            @Field("password") @NotNull String password,
            @Field("password_confirmation") @NotNull String passwordConfirmation,
            @Field("recaptcha") @NotNull String recaptchaToken, @Field("referring_game_id") int referringGameId,
            @Field("platform") @NotNull String platform);

    @FormUrlEncoded
    @POST("/api/v1/user/categories")
    @NotNull
    Completable addCategory(@Field("category") int categoryId);

    @POST("/api/v1/verify-purchase/google-play")
    @NotNull
    Completable verifyPurchase(@Body @NotNull VerifyPurchaseRequestBody body);

    @PUT("/api/v1/user/locations/{id}")
    @NotNull
    Completable addFoundLocation(@Path("id") int locationId);

    @FormUrlEncoded
    @POST("/api/v1/account/reset")
    @NotNull
    Completable resetProgress(@Field("game_id") int gameId, @Field("category_ids") @Nullable String categoryIds,
            @Field("tag_ids") @Nullable String tagIds);

    @GET("/api/v1/user/full")
    @NotNull
    Single<User> getUser();

    @GET("/api/v1/search")
    @NotNull
    Single<SearchResult> search(@Query("query") @NotNull String query);

    @GET("/api/v1/game/full?expand=true")
    @NotNull
    Single<GameData> getGameData(@Query("mapbox") boolean isMapbox);

    @FormUrlEncoded
    @POST("/api/v1/user/notes")
    @NotNull
    Single<Note> createNote(@Field("title") @NotNull String title, @Field("description") @NotNull String description,
            @Field("color") @Nullable String color, @Field("latitude") double latitude,
            @Field("longitude") double longitude, @Field("map_id") int mapId);

    @DELETE("/api/v1/user/categories/{id}")
    @NotNull
    Completable removeCategory(@Path("id") int categoryId);

    @Metadata(
            bv = {1, 0, 3},
            d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bR\u0019\u0010\u0003\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
            d2 = {"i4/a$a", "", "", "BASE_URL", "Ljava/lang/String;", "a", "()Ljava/lang/String;", "<init>", "()V", "app_newWorldRelease"},
            k = 1,
            mv = {1, 4, 0}
    )
    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        @NotNull
        private static final String BASE_URL;

        static {
            BASE_URL = AppConfig.INSTANCE.getGameConfig().getBaseUrl();
        }

        private Companion() {}

        @NotNull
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
        public static Single registerWithDefaults(ZaltaLiaApi api, String username, String email, String password, String passwordConfirmation, String recaptchaToken, int referringGameId, String platform, int defaultsMask, Object superCall) {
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
