package com.jalsario.crosspromo.model;

/**
 * A promoted app as listed in assets/crosspromo/apps.json. Media names are files that the
 * manager copies into MiscUtils.getTmpDir; a null name means the app has no such media.
 */
public class CrossPromoApp {
    private String id;
    private String name;
    private String packageName;
    private String icon;
    private String intImage;
    private String videoShort;
    private String videoLong;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntImage() {
        return intImage;
    }

    public String getVideoShort() {
        return videoShort;
    }

    public String getVideoLong() {
        return videoLong;
    }
}
