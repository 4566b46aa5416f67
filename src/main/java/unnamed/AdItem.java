package unnamed;

/**
 * One sticker of the lists that MainActivity loads.
 */
public class AdItem {
    public String imageName;
    public String url;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
