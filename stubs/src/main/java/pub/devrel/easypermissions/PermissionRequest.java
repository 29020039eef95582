/* Stand-in for EasyPermissions (not served for android.app.Fragment): one request for a set of permissions. */
package pub.devrel.easypermissions;

import android.app.Fragment;

public final class PermissionRequest {
    final Fragment host;
    final int requestCode;
    final String[] perms;

    private PermissionRequest(Fragment host, int requestCode, String[] perms) {
        this.host = host;
        this.requestCode = requestCode;
        this.perms = perms;
    }

    public static final class Builder {
        private final Fragment host;
        private final int requestCode;
        private final String[] perms;

        public Builder(Fragment host, int requestCode, String... perms) {
            this.host = host;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        /**
         * These setters ignore their argument; the library keeps the rationale and button texts
         * for its rationale dialog.
         */
        public Builder setRationale(String rationale) {
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(host, requestCode, perms);
        }
    }
}
