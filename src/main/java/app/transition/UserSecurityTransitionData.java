/*
 * Immutable pair of flags with value equality, hashing and a readable toString.
 */
package app.transition;

public final class UserSecurityTransitionData {
    public final boolean useBiometric;
    public final boolean showOldPasswordField;

    public UserSecurityTransitionData(boolean useBiometric, boolean showOldPasswordField) {
        this.useBiometric = useBiometric;
        this.showOldPasswordField = showOldPasswordField;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSecurityTransitionData)) {
            return false;
        }
        UserSecurityTransitionData userSecurityTransitionData = (UserSecurityTransitionData) obj;
        if (this.useBiometric != userSecurityTransitionData.useBiometric) {
            return false;
        }
        // Equal only when both flags match.
        return this.showOldPasswordField == userSecurityTransitionData.showOldPasswordField;
    }

    public final int hashCode() {
        // Hash is 31 * h(useBiometric) + h(showOldPasswordField), where Boolean.hashCode gives
        // 1231 for true and 1237 for false; for example, (true, false) gives 1231 * 31 + 1237 =
        // 39398.
        return Boolean.hashCode(this.showOldPasswordField) + (Boolean.hashCode(this.useBiometric) * 31);
    }

    public final String toString() {
        return "UserSecurityTransitionData(useBiometric=" + this.useBiometric + ", showOldPasswordField=" + this.showOldPasswordField + ")";
    }
}
