// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here; not part of the plug-in.
// The six banner sizes that the plug-in asks for, by name.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");
    public static final AdSize BANNER = new AdSize("BANNER");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize("MEDIUM_RECTANGLE");
    public static final AdSize FULL_BANNER = new AdSize("FULL_BANNER");
    public static final AdSize LEADERBOARD = new AdSize("LEADERBOARD");
    public static final AdSize WIDE_SKYSCRAPER = new AdSize("WIDE_SKYSCRAPER");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
