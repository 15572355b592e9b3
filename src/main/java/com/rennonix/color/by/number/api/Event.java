/*
 * Describes an event as a list of levels and a title per language; getTitle chooses the title for
 * the device's default locale language.
 */
package com.rennonix.color.by.number.api;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class Event {

    private List<String> images;
    private String titleEn;
    private String titleEs;
    private String titleRu;
    private String titleDe;
    private String titleIt;
    private String titleFr;
    private String titlePt;
    private String titleUk;

    public List<String> getLevels() {
        return images;
    }

    public String getTitle() {
        String title = null;
        // Only the language code is matched, so "pt" covers every Portuguese region; any code not
        // listed, including "en", takes the English title.
        switch (Locale.getDefault().getLanguage()) {
            case "es":
                title = getTitleEs();
                break;
            case "ru":
                title = getTitleRu();
                break;
            case "de":
                title = getTitleDe();
                break;
            case "fr":
                title = getTitleFr();
                break;
            case "it":
                // titleIt and titlePt have no getters and are read directly.
                title = titleIt;
                break;
            case "pt":
                title = titlePt;
                break;
            case "uk":
                title = getTitleUk();
                break;
            default:
                title = getTitleEn();
        }
        // A null or empty localized title falls back to English; for example, language "ru" with
        // titleRu "" returns titleEn, which may itself be null.
        return TextUtils.isEmpty(title) ? getTitleEn() : title;
    }

    public String getTitleDe() {
        return titleDe;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleEs() {
        return titleEs;
    }

    public String getTitleFr() {
        return titleFr;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public String getTitleUk() {
        return titleUk;
    }
}
