package app.analytics;

/**
 * Language and country of the device locale, as Locale gives them (e.g. "en", "US").
 */
public class LocaleInfo {
    public final String language;
    public final String country;

    public LocaleInfo(String language, String country) {
        this.language = language;
        this.country = country;
    }
}
