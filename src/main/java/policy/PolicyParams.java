/*
 * Serializable holder for the privacy policy screen's settings, filled through chained setters
 * that each store one field and return the same object. The fields are also public for direct
 * reads.
 */
package policy;

import java.io.Serializable;

/**
 * What the privacy policy screen shows and how: the asset file, the names it fills in, the
 * title and the colours (ARGB; a null background keeps the default).
 */
public class PolicyParams implements Serializable {
    public String fileName;
    public String chineseFileName;
    public String appName;
    public String developer;
    /**
     * Integer rather than int, so that null can mean the default; titleColor and textColor are
     * plain int and are 0 when unset.
     */
    public Integer titleBackground;
    public int titleColor;
    public Integer background;
    public int textColor;
    public String title;

    /**
     * Each setter returns this, so a chain such as new
     * PolicyParams().setFileName(...).setTitle(...) builds the whole object in one expression.
     */
    public PolicyParams setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public PolicyParams setChineseFileName(String chineseFileName) {
        this.chineseFileName = chineseFileName;
        return this;
    }

    public PolicyParams setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public PolicyParams setDeveloper(String developer) {
        this.developer = developer;
        return this;
    }

    public PolicyParams setTitleBackground(Integer titleBackground) {
        this.titleBackground = titleBackground;
        return this;
    }

    public PolicyParams setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public PolicyParams setBackground(Integer background) {
        this.background = background;
        return this;
    }

    public PolicyParams setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public PolicyParams setTitle(String title) {
        this.title = title;
        return this;
    }
}
