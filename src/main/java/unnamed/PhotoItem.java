package unnamed;

/**
 * One frame: imageUrl is the PNG frame (or a local file path), jpgUrl its preview.
 */
public class PhotoItem {
    public String imageUrl;
    public String jpgUrl;
    public String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJpgUrl() {
        return jpgUrl;
    }

    public void setJpgUrl(String jpgUrl) {
        this.jpgUrl = jpgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
