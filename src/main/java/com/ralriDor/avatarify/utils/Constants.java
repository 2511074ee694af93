/*
 * Holds the config endpoint and the key names shared by the splash screen's request, parse and
 * cache steps. Each key serves both as the response field name and as the MyPref key.
 */
package com.ralriDor.avatarify.utils;

public class Constants{

    /**
     * The system property avatarify.baseurl overrides the endpoint; otherwise the built-in default
     * is used.
     */
    public static final String BASEURL=System.getProperty("avatarify.baseurl", "http://203.0.113.10/projects/central-admin/public/api/v1/app-wise-ads");
    public static final String GAPPID="google_app_id";
    public static final String FAPPID="facebook_app_id";

    //banner
    public static final String F_B1="F_B1";
    public static final String F_B2="F_B2";

    //native
    public static final String F_N1="F_N1";
    public static final String F_N2="F_N2";

    //interstitial
    public static final String F_F1="F_F1";
    public static final String F_F2="F_F2";

    /**
     * Same layout as the F set: B banner, N native, F interstitial, each with two slots.
     */
    public static final String G_B1="G_B1";
    public static final String G_B2="G_B2";
    public static final String G_N1="G_N1";
    public static final String G_N2="G_N2";
    public static final String G_F1="G_F1";
    public static final String G_F2="G_F2";
}
