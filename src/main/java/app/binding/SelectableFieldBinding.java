/*
 * Eight untyped slots are reused per constructor: as view holders (variants 3 and 7, or any
 * variant through the general constructor), as bookkeeping for nested adapters (variant 5), or as
 * the fields of a token response filled by parseTokenResponse. In the adapter variant, idToken is
 * an ordered list of U_2 wrappers whose e counts are laid end to end to form one flat position
 * range. getOffsetOf and findWrapperByPosition convert between flat and local positions by walking
 * that list. updateStateRestorationPolicy derives the host adapter's policy from the wrappers, and
 * expiresAt maps view holders to wrappers by identity for getWrapper.
 */
package app.binding;

import params.CollectionUtils;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ConcatAdapter$Config$StableIdMode;
import androidx.recyclerview.widget.D0_2;
import androidx.recyclerview.widget.RecyclerView$Adapter$StateRestorationPolicy;
import androidx.recyclerview.widget.U_2;
import androidx.viewbinding.ViewBinding;

import auth.AuthResponse;
import http.HttpResponse;
import scopeutil.ScopeLists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View binding variants that also track nested adapter wrappers and hold the tokens returned by the
 * authorization server.
 */
public final class SelectableFieldBinding implements ViewBinding {

    /**
     * Chooses getRoot's cast: 0, 3 and 4 give LinearLayout, 2 gives ConstraintLayout, and any
     * other value gives a plain View.
     */
    public final int variant;
    public Object host;
    public Object tokenType;
    public Object accessToken;
    public Object scopes;
    public Object extras;
    public Object expiresAt;
    public Object idToken;
    public Object refreshToken;

    public SelectableFieldBinding() {
        this.variant = 6;
    }

    /**
     * Variant 3: botShadeMiddle and botShadeTop take scopes and extras, ahead of botShadeBottom,
     * which goes to tokenType.
     */
    public SelectableFieldBinding(
            LinearLayout botApplyTitle,
            TextView botShadeMiddle,
            TextView botShadeTop,
            TextView botShadeBottom,
            TextView tvConfirmSubtitle,
            TextView tvCensusSubtitle,
            TextView question1,
            TextView tvAnswer1) {
        this.variant = 3;
        this.host = botApplyTitle;
        this.scopes = botShadeMiddle;
        this.extras = botShadeTop;
        this.tokenType = botShadeBottom;
        this.accessToken = tvConfirmSubtitle;
        this.expiresAt = tvCensusSubtitle;
        this.idToken = question1;
        this.refreshToken = tvAnswer1;
    }

    public SelectableFieldBinding(
            View rootView,
            ConstraintLayout phoneCard,
            ImageView ivCallAction,
            TextView tvPhoneNumber,
            TextView tvPhoneTitle,
            TextView tvTitle,
            TextView tvNumber,
            TextView tvNumberCode) {
        this.variant = 7;
        this.host = rootView;
        this.tokenType = phoneCard;
        this.accessToken = ivCallAction;
        this.scopes = tvPhoneNumber;
        this.extras = tvPhoneTitle;
        this.expiresAt = tvTitle;
        this.idToken = tvNumber;
        this.refreshToken = tvNumberCode;
    }

    /**
     * General form: the caller picks the variant, and the argument order differs from field order
     * because scopes and extras come last instead of after accessToken.
     */
    public SelectableFieldBinding(Object host, Object tokenType, Object accessToken, Object expiresAt, Object idToken,
            Object refreshToken, Object scopes, Object extras, int variant) {
        this.variant = variant;
        this.host = host;
        this.tokenType = tokenType;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.scopes = scopes;
        this.extras = extras;
    }

    /**
     * Variant 5: an empty wrapper list goes in idToken, an identity map in expiresAt and a
     * reusable l_2 result in refreshToken, and scopes starts at NO_STABLE_IDS. The given adapter
     * becomes host and receives the policy updates.
     */
    public SelectableFieldBinding(
            androidx.recyclerview.widget.k_2 adapter) {
        this.variant = 5;
        this.accessToken = new ArrayList<>();
        this.expiresAt = new IdentityHashMap<>();
        this.idToken = new ArrayList<>();
        this.refreshToken = new androidx.recyclerview.widget.l_2();
        this.host = adapter;
        HttpResponse storage = new HttpResponse();
        storage.values = new SparseArray<>();
        storage.count = 0;
        this.tokenType = storage;
        this.scopes = ConcatAdapter$Config$StableIdMode.NO_STABLE_IDS;
        this.extras = new androidx.recyclerview.widget.c_2();
    }

    /**
     * Yields PREVENT as soon as one wrapper's c reports PREVENT, or reports PREVENT_WHEN_EMPTY
     * while that wrapper's e is 0; otherwise it yields ALLOW, including when there are no
     * wrappers. For example, wrappers with policies ALLOW and PREVENT_WHEN_EMPTY (with e 0) give
     * PREVENT.
     */
    public void updateStateRestorationPolicy() {
        Iterator iterator = ((ArrayList) this.idToken).iterator();
        U_2 existInList;
        RecyclerView$Adapter$StateRestorationPolicy stateRestorationPolicy;
        RecyclerView$Adapter$StateRestorationPolicy policy;
        while (true) {
            if (!iterator.hasNext()) {
                policy = RecyclerView$Adapter$StateRestorationPolicy.ALLOW;
                break;
            }
            existInList = (U_2) iterator.next();
            stateRestorationPolicy = existInList.c.getStateRestorationPolicy();
            policy = RecyclerView$Adapter$StateRestorationPolicy.PREVENT;
            if (stateRestorationPolicy == policy) {
                break;
            } else if (stateRestorationPolicy == RecyclerView$Adapter$StateRestorationPolicy.PREVENT_WHEN_EMPTY
                    && existInList.e == 0) {
                break;
            }
        }
        androidx.recyclerview.widget.k_2 adapter = (androidx.recyclerview.widget.k_2) this.host;
        // The host's a(policy) is called only when the result differs from the host's current
        // policy.
        if (policy != adapter.getStateRestorationPolicy()) {
            adapter.a(policy);
        }
    }

    /**
     * Sums e over the wrappers ahead of the given one: with e values 3, 5 and 2, the third
     * wrapper's offset is 8. Because the match is by identity, a wrapper not in the list gets the
     * total, here 10.
     */
    public int getOffsetOf(U_2 wrapper) {
        ArrayList list = (ArrayList) this.idToken;
        Iterator iterator = list.iterator();
        int offset = 0;
        while (iterator.hasNext()) {
            U_2 existInList = (U_2) iterator.next();
            if (existInList == wrapper) {
                return offset;
            }
            offset += existInList.e;
        }
        return offset;
    }

    /**
     * Maps a flat position to a wrapper and a local position. With e values 3, 5 and 2, position 4
     * skips the first wrapper (4 - 3 = 1) and stops at the second, giving c = second and b = 1.
     * The shared l_2 in refreshToken is reused unless its a flag is already set, in which case a
     * fresh one is returned.
     */
    public androidx.recyclerview.widget.l_2 findWrapperByPosition(int position) {
        androidx.recyclerview.widget.l_2 result = (androidx.recyclerview.widget.l_2) this.refreshToken;
        if (result.a) {
            result = new androidx.recyclerview.widget.l_2();
        } else {
            result.a = true;
        }
        Iterator iterator = ((ArrayList) this.idToken).iterator();
        int localPosition = position;
        while (iterator.hasNext()) {
            U_2 existInList = (U_2) iterator.next();
            int itemCount = existInList.e;
            if (itemCount > localPosition) {
                result.c = existInList;
                result.b = localPosition;
                break;
            }
            localPosition -= itemCount;
        }
        // A position at or past the summed counts, such as 10 above, finds no match; with c still
        // null this throws IllegalArgumentException.
        if ((U_2) result.c == null) {
            throw new IllegalArgumentException(
                    com.google.android.recaptcha.internal.a_2.g(position, "Cannot find wrapper for "));
        }
        return result;
    }

    @Override
    public View getRoot() {
        return switch (variant) {
            case 0 -> (LinearLayout) this.host;
            case 2 -> (ConstraintLayout) this.host;
            case 3 -> (LinearLayout) this.host;
            case 4 -> (LinearLayout) this.host;
            default -> (View) this.host;
        };
    }

    /**
     * @throws JSONException if the response does not correctly include the expected parameters
     */
    public void parseTokenResponse(JSONObject json) throws JSONException {
        String tokenType = com.bumptech.glide.c_2.q(json, "token_type");
        com.bumptech.glide.d_2.h(tokenType, "token type must not be empty if defined");
        this.tokenType = tokenType;
        String accessToken = com.bumptech.glide.c_2.r(json, "access_token");
        if (accessToken != null) {
            com.bumptech.glide.d_2.h(accessToken, "access token cannot be empty if specified");
        }
        this.accessToken = accessToken;

        // expires_at is read first, but a present expires_in overrides it with the current time
        // plus that many seconds: 3600 at a clock of 1,000,000 ms gives 4,600,000.
        this.expiresAt = com.bumptech.glide.c_2.o(json, "expires_at");
        if (json.has("expires_in")) {
            // json.getLong throws JSONException when expires_in cannot be read as a number.
            long expiresIn = json.getLong("expires_in");
            long nowMs = System.currentTimeMillis();
            this.expiresAt = nowMs + TimeUnit.SECONDS.toMillis(expiresIn);
        }

        String refreshToken = com.bumptech.glide.c_2.r(json, "refresh_token");
        if (refreshToken != null) {
            com.bumptech.glide.d_2.h(refreshToken, "refresh token must not be empty if defined");
        }
        this.refreshToken = refreshToken;

        String idToken = com.bumptech.glide.c_2.r(json, "id_token");
        if (idToken != null) {
            com.bumptech.glide.d_2.h(idToken, "id token must not be empty if defined");
        }
        this.idToken = idToken;

        String scope = com.bumptech.glide.c_2.r(json, "scope");
        // A null or empty scope stores null; otherwise the scope is split on runs of spaces, so
        // "openid  email" gives [openid, email].
        if (TextUtils.isEmpty(scope)) {
            this.scopes = null;
        } else {
            String[] scopeArray = scope.split(" +");
            this.scopes = ScopeLists.fromList((List) Arrays.asList(scopeArray == null ? new String[0] : scopeArray));
        }

        // Every key outside RESERVED_KEYS is copied in json.keys() order with its value's
        // toString(), so nested objects arrive as JSON text and JSONObject.NULL arrives as "null".
        // The map is then passed through CollectionUtils.filterParams with the same key set.
        HashSet excludedKeys = AuthResponse.RESERVED_KEYS;
        Map jsonKeys = new LinkedHashMap<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!excludedKeys.contains(key)) {
                jsonKeys.put(key, json.get(key).toString());
            }
        }
        this.extras = CollectionUtils.filterParams(jsonKeys, AuthResponse.RESERVED_KEYS);
    }

    /**
     * Lookup is by identity, so only the exact holder instance registered in expiresAt matches;
     * any other holder throws IllegalStateException naming the holder and this binding.
     */
    public U_2 getWrapper(D0_2 viewHolder) {
        IdentityHashMap map = (IdentityHashMap) this.expiresAt;
        U_2 result = (U_2) map.get(viewHolder);
        if (result != null) {
            return result;
        }
        throw new IllegalStateException("Cannot find wrapper for " + viewHolder + ", seems like it is not bound by this adapter: " + this);
    }

}
