/*
 * Holds one app entry: its display name, the link a tap opens through AppAdapter, and the logo URL
 * shown in the cell.
 */
package unnamed;

/**
 * One entry of the start screen's app list.
 */
public class AppItem {
    public String name;
    public String link;
    public String logoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
