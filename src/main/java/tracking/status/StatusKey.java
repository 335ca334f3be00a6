/*
 * Immutable value type that combines a key status, a numeric id, a type and a prefix. Equality,
 * hashing and the readable string all use those four fields.
 */
package tracking.status;

import keys.KeyStatus;

import java.util.Objects;

public final class StatusKey {

    public final KeyStatus status;
    public final int keyId;

    public final String keyType;

    public final String keyPrefix;

    public StatusKey(KeyStatus paramStatus, int paramKeyId, String paramKeyType, String paramKeyPrefix) {
        this.status = paramStatus;
        this.keyId = paramKeyId;
        this.keyType = paramKeyType;
        this.keyPrefix = paramKeyPrefix;
    }

    public boolean equals(Object other) {
        if (!(other instanceof StatusKey)) {
            return false;
        }
        final StatusKey that = (StatusKey) other;
        // status is compared with ==, so it matches only the same instance. keyType and keyPrefix
        // are dereferenced on this side, so a null in either makes equals throw.
        if (this.status == that.status && this.keyId == that.keyId && this.keyType.equals(that.keyType) && this.keyPrefix.equals(that.keyPrefix)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys share a hash code.
        return Objects.hash(this.status, this.keyId, this.keyType, this.keyPrefix);
    }

    public String toString() {
        return "(status=" + this.status + ", keyId=" + this.keyId + ", keyType='" + this.keyType + "', keyPrefix='" + this.keyPrefix + "')";
    }
}
