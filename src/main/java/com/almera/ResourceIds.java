package com.almera;

/** The view ids LicenseActivity looks up by name. */
public final class ResourceIds {
    public static final class Id {
        public static final int toolbar = R.id.toolbar;
        public static final int iv_left = R.id.iv_left;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_right = R.id.tv_title_right;
        public static final int ll_zcr = R.id.ll_zcr;
        public static final int edt_license_zcname = R.id.edt_license_zcname;
        public static final int edt_license_zcidcard = R.id.edt_license_zcidcard;
        public static final int iv_license_zcidcard = R.id.iv_license_zcidcard;
        public static final int edt_license_yfname = R.id.edt_license_yfname;
        public static final int edt_license_yfidcard = R.id.edt_license_yfidcard;
        public static final int rg_license = R.id.rg_license;
        public static final int ll_dbhead = R.id.ll_dbhead;
        public static final int ll_dbidcard = R.id.ll_dbidcard;
        public static final int iv_license_yfhead = R.id.iv_license_yfhead;
        public static final int iv_license_yfidcardfore = R.id.iv_license_yfidcardfore;
        public static final int iv_license_yfidcardback = R.id.iv_license_yfidcardback;
    }
}
